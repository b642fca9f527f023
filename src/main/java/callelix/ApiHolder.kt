/*
 * Holds one DynamicLinkApi, fixed at construction, in its api property.
 */
package callelix

class ApiHolder(val api: DynamicLinkApi)
