/*
 * Gson type token that keeps the generic type Map<String, List<String>> available at runtime for
 * deserialization.
 */
package dns

import com.google.gson.reflect.TypeToken

class AddressMapTypeToken : TypeToken<Map<String, List<String>>>()
