/*
 * Print-preview window and Printable in one. recalculate reads the page and margin settings and
 * the data source's size, picks a scale, may turn the page to landscape, and works out how many
 * pages go across and down. paintPage draws one page in points from those shared fields, both for
 * the on-screen view (fitted to the panel) and for print, so recalculate must run before refresh,
 * paintPage or print. The static print builds its own instance, lays it out, and sends it to the
 * default printer or, failing that, to a PostScript file.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The print preview window: lays the open document's records out on pages from the stored page settings.
 */
public class Printing extends JFrame implements Printable {
    /** A record's line height and a column's width, in points at 100 percent. */
    static final double LINE = 14;
    /**
     * Each data column gets a fixed slot, so the content width is 72 times the column count; for
     * example, 10 columns give 720 points.
     */
    static final double COLUMN = 72;

    /**
     * Zero-based; refresh shows it one-based, as in "1 / 6".
     */
    private int currentPage;
    double pageWidth;
    double pageHeight;
    double left;
    double top;
    double width;
    double height;
    double scale;
    boolean header;
    int across;
    int linesPerPage;
    int pageCount;
    private final JLabel pageLabel = new JLabel();
    private final JPanel view = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Uses 95% of the smaller side ratio, so the whole page fits with a border. For
            // example, a 600×700 panel and a 595×842 page give min(1.008, 0.831) × 0.95 ≈ 0.79.
            double f = 0.95 * Math.min(getWidth() / pageWidth, getHeight() / pageHeight);
            // Draws on a copy, so the translate and scale do not carry over to the panel's own
            // Graphics.
            Graphics2D page = (Graphics2D) g.create();
            page.translate((getWidth() - pageWidth * f) / 2, (getHeight() - pageHeight * f) / 2);
            page.scale(f, f);
            page.setColor(Color.WHITE);
            page.fill(new Rectangle2D.Double(0, 0, pageWidth, pageHeight));
            paintPage(page, currentPage);
            page.dispose();
        }
    };

    Printing() {
        super(Messages.getString("preview.title"));
        JPanel buttons = new JPanel();
        buttons.add(AppEnvironment.createButton(Messages.getString("preview.previous"), e -> {
            setCurrentPage(Math.max(0, currentPage - 1));
            refresh();
        }));
        buttons.add(pageLabel);
        buttons.add(AppEnvironment.createButton(Messages.getString("preview.next"), e -> {
            setCurrentPage(Math.min(pageCount - 1, currentPage + 1));
            refresh();
        }));
        buttons.add(AppEnvironment.createButton(Messages.getString("preview.print"), e -> print()));
        JButton help = new JButton(new HelpAction(this));
        help.setText(Messages.getString("preview.help"));
        buttons.add(help);
        view.setBackground(Color.GRAY);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(view, BorderLayout.CENTER);
        setSize(600, 750);
    }

    void setCurrentPage(int page) {
        currentPage = page;
    }

    /**
     * Lays the records out: the scale by percent or by pages, turned to landscape where auto rotation makes
     * them fit, pages across the columns, then down the lines.
     */
    void recalculate() {
        pageWidth = Settings.paperWidth().getValue();
        pageHeight = Settings.paperHeight().getValue();
        left = Settings.marginLeft().getValue();
        top = Settings.marginTop().getValue();
        // width and height take the right and bottom margin settings, and from here on serve as
        // the size of the area that pages are clipped to and split by.
        width = Settings.marginRight().getValue();
        height = Settings.marginBottom().getValue();
        header = Settings.showHeader().getValue();
        double contentWidth = COLUMN * SPVFrame.dataSource.getColumnCount();
        int rows = SPVFrame.dataSource.getRowCount();
        String[] scaleTypes = SettingsDialog2.getScaleTypes();
        String scaleType = Settings.scaleType().getString();
        // Index 0 of the scale types takes the percent setting; index 2 fits all lines onto
        // pagesTall pages; anything else fits all columns onto pagesWide pages. For example, 1
        // page wide, a width of 500 and 720 points of content give a scale of ≈0.694.
        if (scaleType.equals(scaleTypes[0])) {
            scale = Settings.percent().getValue() / 100.0;
        } else if (scaleType.equals(scaleTypes[2])) {
            // The header adds one line. For example, 2 pages tall, a height of 700, and 99 rows
            // plus the header give 2 × 700 / (14 × 100) = 1.0.
            scale = Settings.pagesTall().getValue() * height / (LINE * (rows + (header ? 1 : 0)));
        } else {
            scale = Settings.pagesWide().getValue() * width / contentWidth;
        }
        // Turns only a portrait page whose scaled content is wider than the area; the page sides
        // and the margin values are swapped in pairs. The scale is kept as computed before the
        // turn.
        if (Settings.autoRotate().getValue() && contentWidth * scale > width && pageWidth < pageHeight) {
            double w = pageWidth;
            pageWidth = pageHeight;
            pageHeight = w;
            double l = left;
            left = top;
            top = l;
            w = width;
            width = height;
            height = w;
        }
        // Slices needed across. At scale 1, 720 points over a width of 500 gives ceil(1.44) = 2.
        across = (int) Math.ceil(contentWidth * scale / width);
        // Area height over the scaled line height, less one line for the header, but at least 1.
        // For example, a height of 700 at scale 1 gives 50 lines, or 49 records with the header.
        linesPerPage = Math.max(1, (int) (height / (LINE * scale)) - (header ? 1 : 0));
        // Ceiling division of rows by lines per page, with at least one band even for no rows. For
        // example, 100 rows at 49 per page give 3 bands, times 2 across = 6 pages.
        pageCount = across * Math.max(1, (rows + linesPerPage - 1) / linesPerPage);
    }

    void refresh() {
        pageLabel.setText(Messages.getString("preview.page") + " " + (currentPage + 1) + " / " + pageCount);
        view.repaint();
    }

    /**
     * Paints a page in points: its part of the columns and its lines, with the column names on top.
     */
    void paintPage(Graphics2D g, int page) {
        // Pages run across first: page / across picks the band of rows, and page % across picks
        // the horizontal slice. With 2 across, page 3 is band 1, right slice.
        int first = page / across * linesPerPage;
        int last = Math.min(first + linesPerPage, SPVFrame.dataSource.getRowCount());
        g.clip(new Rectangle2D.Double(left, top, width, height));
        // The shift is in page points, before scaling, so slice n moves the content n area-widths
        // left under the clip set just above.
        g.translate(left - page % across * width, top);
        g.scale(scale, scale);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, header ? Font.BOLD : Font.PLAIN, 10));
        int line = 0;
        // With a header, the loop starts one row early. That pass (row < first) draws the column
        // names, in the bold font, which is set to plain after each line.
        for (int row = header ? first - 1 : first; row < last; row++) {
            for (int column = 0; column < SPVFrame.dataSource.getColumnCount(); column++) {
                Object value = row < first ? SPVFrame.dataSource.getColumnName(column)
                        : SPVFrame.dataSource.getValue(row, column);
                String text = value instanceof Date ? DateFormats.format((Date) value)
                        : value == null ? "" : value.toString();
                Graphics cell = g.create();
                // Each cell is clipped 4 points short of its slot, so long text stops before the
                // next column; the baseline sits 4 points above the line's bottom.
                cell.clipRect((int) (column * COLUMN), (int) (line * LINE), (int) COLUMN - 4, (int) LINE);
                cell.drawString(text, (int) (column * COLUMN), (int) ((line + 1) * LINE) - 4);
                cell.dispose();
            }
            g.setFont(g.getFont().deriveFont(Font.PLAIN));
            line++;
        }
    }

    @Override
    public int print(Graphics g, PageFormat format, int page) {
        // Returning NO_SUCH_PAGE once the index reaches pageCount ends the job. The format's
        // imageable offset is not applied, since print sets the imageable area to the full paper.
        if (page >= pageCount) {
            return NO_SUCH_PAGE;
        }
        paintPage((Graphics2D) g, page);
        return PAGE_EXISTS;
    }

    /**
     * Prints the pages; where no printer is installed, writes them as PostScript to print.ps in the config directory.
     */
    public static void print() {
        Printing pages = new Printing();
        pages.recalculate();
        Paper paper = new Paper();
        // The paper always gets portrait sides; setting the orientation to landscape when
        // recalculate turned the page gives back the swapped page size.
        paper.setSize(Math.min(pages.pageWidth, pages.pageHeight), Math.max(pages.pageWidth, pages.pageHeight));
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation(pages.pageWidth > pages.pageHeight ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(pages, format);
        File file = new File(AppEnvironment.getConfigDirectory(), "print.ps");
        try {
            // With no default print service, a stream factory for Printable that produces
            // PostScript prints into print.ps, and the status line then names the file.
            if (job.getPrintService() == null) {
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                            DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
                    job.print();
                }
                MessageNotifier.showStatus(10, Messages.getString("print.file") + " " + file);
            } else {
                job.print();
            }
        } catch (PrinterException | IOException e) {
            Log.error(e.getMessage());
            MessageNotifier.showError(e.getMessage());
        }
    }
}
