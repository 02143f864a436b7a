/*
 * A builder that takes no options and returns a new, empty initializer.
 */
package startup;

/**
 * Built once by MainActivity at start; it carries no settings, so build() just makes one.
 */
public class AppInitializer {

    public static class Builder {

        public AppInitializer build() {
            return new AppInitializer();
        }
    }
}
