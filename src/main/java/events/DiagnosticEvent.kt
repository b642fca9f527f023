package events

/** Diagnostic events of the analytics SDK; [value] is the code the Dart side receives. */
enum class DiagnosticEvent(val value: Int) {
    INIT_DEVICE_INFO(1),
    LIFECYCLE_START(2),
    LIFECYCLE_PAUSE(3),
    EVENT_FG(4),
    EVENT_SESSION_ACTIVE(5),
    EVENT_LOOKUP(6),
    PERIODIC_WORK_ENQUEUE(7),
    DELETE_EXPIRED(8),
    UPLOAD_SUCCESS(9),
    UPLOAD_FAIL(10),
    CRONET_INIT_SUCCESS(11),
    ERROR_API(101),
    ERROR_ZIP(102),
    ERROR_DNS(103),
    ERROR_DNS_CACHE(104),
    ERROR_LOAD_MARK(105),
    ERROR_SESSION_START_ERROR(106),
    ERROR_CRONET_INTERCEPTOR(107),
}
