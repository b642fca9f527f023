package flow.collect

import kotlinx.coroutines.flow.FlowCollector

/** Whatever takes emitted values: the coroutines library's flow collector for any value. */
typealias Collector = FlowCollector<Any?>
