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
    private static PreferenceStore instance;

    private final Properties values = new Properties();
    private final File file;

    private PreferenceStore(File file) {
        this.file = file;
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
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            Log.error(e.getMessage());
        }
        SettingsNotifier.getInstance().changed(preference);
    }

    public String getLocaleName() {
        return Locale.getDefault().toLanguageTag();
    }

    public static Preference<String> dateFormat() {
        return new Preference<String>("dateFormat", "dd.MM.yyyy");
    }
}
