package keys

/** A key of the state map that app.state.MapStateHolder holds. */
interface StateKey
