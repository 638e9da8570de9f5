// Stand-in for Google Universal Analytics' HitBuilders (play-services-analytics-impl is not
// served): event and screen-view hits built as parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T self() {
            return (T) this;
        }

        public final T set(String key, String value) {
            if (key != null) {
                if (value == null) {
                    values.remove(key);
                } else {
                    values.put(key, value);
                }
            }
            return self();
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        /**
         * Returns only the parameters given through set; the library's build also adds any
         * products, impressions, promotions and product action attached to the builder, which this
         * stub cannot hold.
         */
        public Map<String, String> build() {
            return new HashMap<>(values);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
