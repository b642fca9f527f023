package options

/** How an event is recorded: priority 0 uploads at once; lower values are uploaded first. */
class EventOptions(val priority: Int)
