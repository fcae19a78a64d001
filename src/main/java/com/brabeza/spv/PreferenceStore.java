/*
 * Keeps named string values in a Properties map that is loaded once, lazily, from
 * preferences.properties in the config directory; each put rewrites the whole file. get reads raw
 * strings by name, and put takes its key from a Preference object, writes the file and then
 * announces the change through SettingsNotifier. The static factories each return a new Preference
 * that pairs a name with a value, so callers can address a stored entry. A file that fails to load
 * is only logged.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import com.brabeza.Preference;

/**
 * The preferences, kept in one properties file in the config directory.
 */
public class PreferenceStore {
    /**
     * Created on the first getInstance call; because that method is synchronized, two threads
     * cannot each build their own store.
     */
    private static PreferenceStore instance;

    private final Properties values = new Properties();
    private final File file;

    private PreferenceStore(File file) {
        this.file = file;
        // A missing file, as on a first run, leaves the map empty, and isEmpty then reports true.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                Log.error(e.getMessage());
            }
        }
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(new File(AppEnvironment.getConfigDirectory(), "preferences.properties"));
        }
        return instance;
    }

    public String get(String name) {
        return values.getProperty(name);
    }

    /**
     * Stores a value (null removes it), writes the file and tells the listeners.
     */
    public void put(Preference<?> preference, String value) {
        if (value == null) {
            values.remove(preference.getName());
        } else {
            values.setProperty(preference.getName(), value);
        }
        // Creates the config directory if it is missing, so the first write can open the file; the
        // whole map is stored, not only the changed name.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Log.error(e.getMessage());
        }
        // Listeners are told after the write even when it failed, so the map and the file can
        // differ until a later put succeeds.
        SettingsNotifier.getInstance().changed(preference);
    }

    public String getLocaleName() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Each call builds a new Preference object; the first string is the name that put passes to
     * getName and stores under.
     */
    public static Preference<String> dateFormat() {
        return new Preference<String>("dateFormat", "dd.MM.yyyy");
    }

    /**
     * @return whether no preference is stored yet.
     */
    public boolean isEmpty() {
        return values.isEmpty();
    }

    public String getUserName() {
        return nameValue().getString();
    }

    public static Preference<String> sizeMode() {
        return new Preference<String>("sizeMode", "");
    }

    public static Preference<Integer> sizePercent() {
        return new Preference<Integer>("sizePercent", 100);
    }

    public static Preference<Integer> fixedAmount() {
        return new Preference<Integer>("fixedAmount", 1);
    }

    public static Preference<Integer> autoAmount() {
        return new Preference<Integer>("autoAmount", 1);
    }

    public static Preference<String> styleChoice() {
        return new Preference<String>("styleChoice", "");
    }

    public static Preference<Boolean> extraEnabled() {
        return new Preference<Boolean>("extraEnabled", false);
    }

    public static Preference<Boolean> optionEnabled() {
        return new Preference<Boolean>("optionEnabled", false);
    }

    public static Preference<String> imageStyle() {
        return new Preference<String>("imageStyle", "");
    }

    public static Preference<Boolean> noImage() {
        return new Preference<Boolean>("noImage", false);
    }

    public static Preference<Boolean> linked() {
        return new Preference<Boolean>("linked", false);
    }

    public static Preference<Boolean> locked() {
        return new Preference<Boolean>("locked", false);
    }

    public static Preference<String> dateSeparator() {
        return new Preference<String>("dateSeparator", ".");
    }

    public static Preference<String> dateOrder() {
        return new Preference<String>("dateOrder", "");
    }

    public static Preference<String> nameValue() {
        return new Preference<String>("nameValue", "");
    }

    public static Preference<String> codeValue() {
        return new Preference<String>("codeValue", "");
    }

    public static Preference<Integer> countValue() {
        return new Preference<Integer>("countValue", 0);
    }

    public static Preference<String> passwordValue() {
        return new Preference<String>("passwordValue", "");
    }
}
