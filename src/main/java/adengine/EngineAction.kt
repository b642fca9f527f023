package adengine

/** An action broadcast from the Dart side to the engines that listen for actions: its message code. */
class EngineAction(val code: Int)
