// Stands in for the level enum of an HTTP logging interceptor library (not on Maven Central) that
// the app carried under this renamed package.
package logging;

public enum LogLevel { NONE, BASIC, HEADERS, BODY }
