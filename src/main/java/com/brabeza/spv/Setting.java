/*
 * Holds a named setting whose payload takes one of three forms: a single string value, a list of
 * strings or a list of integers. Each constructor and setter fills one form and clears the others,
 * setting value to "" or the lists to null. hasNoItems and hasNumbers report which list form is
 * present. toString writes only the name and the string items.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class Setting {
    private String name;
    private String value;
    private ArrayList<String> items;
    private LinkedList<Integer> numbers;

    public Setting(String n, String v) {
        name = n;
        value = v;
        items = null;                 
        numbers = null;
    }

    public Setting (String name, ArrayList<String> items) {
        this.name = name;
        // The list is copied, so later changes to the caller's list are not seen here; a null list
        // throws NullPointerException.
        this.items = new ArrayList<String>(items);
        value = "";
        numbers = null;
    }

    public Setting (String name, LinkedList<Integer> values) {
        this.name = name;
        this.items = null;
        this.value = "";
        // Unlike the string list, the integer list is kept as given and not copied.
        this.numbers = values;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
        items = null;
        numbers = null;    
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(final ArrayList<String> items) {
        this.items = new ArrayList<String>(items);
        value = "";
        numbers = null;
    }

    public LinkedList<Integer> getNumbers(){
        return numbers;    
    }

    public boolean hasNoItems() {
        return (items == null);
    }

    public boolean hasNumbers() {
        return (numbers != null);    
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        // Example: name "x" with items "a" and "b" yields x, the strings[1] text, a, the
        // strings[0] text, b, the strings[0] text, and then a newline; with no items, only the
        // name part and the newline remain.
        sb.append(name).append(strings [1]);
        if (null != items) {
            for ( String item : items ) {
                sb.append(item).append(strings [0]);
            }
        }
        sb.append("\n");
        return sb.toString();
    }
    
    private static final String[] strings;
    static {
        // literals are XOR-encoded with a five-value key
        String[] chars = new String[] {"", ""};
        char cs[];
        for(int len = (cs = "".toCharArray()).length, i = 0; i < len; i++) {
            // Positions 0 to 4 mod 5 use 114, 54, 124, 41 and 97. Both entries share this key:
            // strings[0] goes after each item and strings[1] after the name.
            cs[i]^=(char)((i%5)!=0?(i%5)!=1?(i%5)!=2?(i%5)!=3?97:41:124:54:114);
        }chars[0]=(new String(cs).intern());
        for(int len = (cs = "".toCharArray()).length, i = 0; i < len; i++) {
            cs[i]^=(char)((i%5)!=0?(i%5)!=1?(i%5)!=2?(i%5)!=3?97:41:124:54:114);
        }chars[1]=(new String(cs).intern());
        strings = chars;
    }
}
