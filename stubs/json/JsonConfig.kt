// Stand-in for kotlinx-serialization-json's configuration (outside code: a library internal that the
// app's copy of Json in package json names): the settings json.JsonFormat is made with.
package json

class JsonConfig(
    val encodeDefaults: Boolean,
    val ignoreUnknownKeys: Boolean,
    val isLenient: Boolean,
    val allowStructuredMapKeys: Boolean,
    val prettyPrint: Boolean,
    val explicitNulls: Boolean,
    val prettyPrintIndent: String,
    val coerceInputValues: Boolean,
    val useArrayPolymorphism: Boolean,
    val classDiscriminator: String,
    val allowSpecialFloatingPointValues: Boolean,
    val useAlternativeNames: Boolean,
    val decodeEnumsCaseInsensitive: Boolean,
    val allowTrailingComma: Boolean,
    val allowComments: Boolean,
    val classDiscriminatorMode: DiscriminatorMode,
)

/** Where the class discriminator is written. */
enum class DiscriminatorMode { NONE, ALL_JSON_OBJECTS, POLYMORPHIC }

/** The default Json instance. */
class DefaultJson(configuration: JsonConfig, serializersModule: modules.SerializerModule) :
    JsonFormat(configuration, serializersModule)

/** Other JSON names an element is decoded from. */
@Target(AnnotationTarget.PROPERTY)
annotation class JsonNames(vararg val names: String)
