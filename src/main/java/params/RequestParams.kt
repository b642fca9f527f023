package params

/** The parameters a request handler gets. */
open class RequestParams
