// Stand-in for Forge 47 (host): a config spec with typed values, defaults and ranges.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    /** Host: the values by path, in definition order. */
    public Map<String, ConfigValue<?>> getValues() { return values; }

    /** Values live only in memory; there is no file to write. */
    public void save() {
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /** Comments only document the file Forge would write; nothing reads them here. */
        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.put(value.path, value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(Collections.unmodifiableMap(values)); }
    }

    public static class ConfigValue<T> {
        final String path;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.value = defaultValue;
        }

        public T get() { return value; }

        /**
         * Clamps on every set, so set(50) on an IntValue ranged 0..10 stores 10; Forge stores the
         * value as given and corrects out-of-range values only when it validates the loaded
         * config.
         */
        public void set(T value) { this.value = correct(value); }

        T correct(T value) { return value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Integer value) { return Math.max(min, Math.min(max, value)); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Double value) { return Math.max(min, Math.min(max, value)); }
    }
}
