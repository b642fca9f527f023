// Stand-in for kotlinx-serialization's DescriptorSchemaCache.Key (outside code, renamed package).
package json;

public class SchemaKey {
}
