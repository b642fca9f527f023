// Ktor's HttpRequestData under the name that the app's engine copy (app.cytatra) uses (outside code:
// the Ktor client).
package httprequest

typealias RequestData = io.ktor.client.request.HttpRequestData
