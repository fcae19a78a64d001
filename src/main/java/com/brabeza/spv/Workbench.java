package com.brabeza.spv;

/**
 * The open document's editor: the main window's data source, which holds the document.
 */
class Workbench {
    private static final Workbench instance = new Workbench();

    static Workbench getInstance() {
        return instance;
    }

    DataSource getActiveEditor() {
        return SPVFrame.dataSource;
    }
}
