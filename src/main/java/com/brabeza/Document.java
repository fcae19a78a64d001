package com.brabeza;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A document: its records, the resources they use in groups, the first day of the week and the date format.
 * <p>
 * It is read from a text file (UTF-8). Lines starting with '#' and empty lines are skipped; lines starting with
 * '@' set the document's properties ({@code @name}, {@code @firstDayOfWeek}, {@code @dateFormat}, {@code @group});
 * every other line is a record of tab-separated fields: date (yyyy-MM-dd), status, type, level, resource, label,
 * page, marks, comments, removable (the last four may be left out).
 */
public class Document implements ActiveDocument {
    private static final int[] FIELDS = {DataRecord.DATE, DataRecord.STATUS, DataRecord.TYPE, DataRecord.LEVEL,
            DataRecord.RESOURCE, DataRecord.LABEL, DataRecord.PAGE, DataRecord.MARKS, DataRecord.COMMENTS};

    private String displayName = "";
    private int firstDayOfWeek = Calendar.MONDAY;
    private DateFormat format = new DateFormat(DateFormat.Order.DMY, DocumentFormat.DD_MM_YY.getValue(), ".");
    private final List<DataRecord> records = new ArrayList<DataRecord>();
    private final LinkedHashMap<String, List<String>> groups = new LinkedHashMap<String, List<String>>();

    public static Document read(File file) throws IOException {
        Document doc = new Document();
        doc.displayName = file.getName();
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");
        dates.setLenient(false);
        int lineNo = 0;
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                lineNo++;
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    if (line.startsWith("@")) {
                        doc.setProperty(line.substring(1).trim());
                    } else {
                        doc.records.add(readRecord(doc.records.size(), line.split("\t", -1), dates));
                    }
                } catch (RuntimeException | ParseException e) {
                    throw new IOException(file.getName() + ":" + lineNo + ": " + line);
                }
            }
        }
        return doc;
    }

    private void setProperty(String line) {
        String[] words = line.split("\\s+", 2);
        String value = words[1].trim();
        switch (words[0]) {
            case "name":
                displayName = value;
                break;
            case "firstDayOfWeek":
                firstDayOfWeek = Integer.parseInt(value);
                break;
            case "dateFormat":
                String[] parts = value.split("\\s+");
                format = new DateFormat(DateFormat.Order.valueOf(parts[0]), DocumentFormat.valueOf(parts[1]).getValue(), parts[2]);
                break;
            case "group":
                String[] group = value.split("=", 2);
                List<String> members = new ArrayList<String>();
                for (String member : group[1].split(",")) {
                    members.add(member.trim());
                }
                groups.put(group[0].trim(), members);
                break;
            default:
                throw new IllegalArgumentException(words[0]);
        }
    }

    private static DataRecord readRecord(int index, String[] values, SimpleDateFormat dates) throws ParseException {
        if (values.length < 6 || values.length > 10) {
            throw new IllegalArgumentException();
        }
        values = Arrays.copyOf(values, 10);
        DataRecord rec = new DataRecord(index, values[9] == null || Boolean.parseBoolean(values[9]));
        for (int i = 0; i < FIELDS.length; i++) {
            rec.set(FIELDS[i], values[i] == null ? "" : values[i]);
        }
        rec.set(DataRecord.DATE, dates.parse(values[0]));
        rec.set(DataRecord.LEVEL, Integer.valueOf(values[3]));
        return rec;
    }

    public List<DataRecord> getRecords() {
        return records;
    }

    /**
     * @return the resources the records use, each once.
     */
    public LinkedList<Resource> getResources() {
        Set<String> names = new LinkedHashSet<String>();
        for (DataRecord rec : records) {
            names.add((String) rec.get(DataRecord.RESOURCE));
        }
        LinkedList<Resource> resources = new LinkedList<Resource>();
        for (String name : names) {
            resources.add(new Resource(name));
        }
        return resources;
    }

    /**
     * @return the names of the resource groups.
     */
    public Set<String> getResourceGroups() {
        return groups.keySet();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public DateFormat getFormat() {
        return format;
    }

    /**
     * @return the filter text of the conditions: one line each.
     */
    public String describe(LinkedList<Condition> conditions) {
        StringBuilder text = new StringBuilder();
        for (Condition condition : conditions) {
            text.append(text.length() == 0 ? "" : "\n").append(condition);
        }
        return text.toString();
    }

    /**
     * @return the resources of the group of that name.
     */
    public List<String> getGroupResources(String group) {
        return groups.get(group);
    }
}
