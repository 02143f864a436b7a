/*
 * Holds one setting, the minimum fetch interval in seconds, built through the nested Builder: set
 * the interval, then build() copies it into a final field that cannot change afterwards.
 */
package config;

/**
 * ConfigStore's settings: how long a fetched config is kept before fetch() reads the source again.
 */
public class RemoteConfigSettings {

    public final long minimumFetchIntervalSeconds;

    public RemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    public static class Builder {
        /**
         * Stays 0 when setMinimumFetchInterval is never called before build().
         */
        public long minimumFetchIntervalSeconds;

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
