/*
 * Appends the string and then the character to the given builder, and returns the builder's whole
 * content, including any text it already held.
 */
package app.prefs;

public final class StringAppender {

    public static String appendToString(StringBuilder stringBuilder, String currentValue, char valueToAppend) {
        stringBuilder.append(currentValue);
        stringBuilder.append(valueToAppend);
        return stringBuilder.toString();
    }

}
