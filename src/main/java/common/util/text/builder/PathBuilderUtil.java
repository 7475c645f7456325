package common.util.text.builder;

public class PathBuilderUtil {

    /**
     * Starts a builder holding text, for callers that append the rest of a path or message.
     */
    public static StringBuilder pathBuilder(String text) {
        return new StringBuilder(text);
    }
}
