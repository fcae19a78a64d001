/*
 * Drives the page setup window, the print preview and printing through the running program's menu
 * and buttons. It then checks the stored print settings and the page layout that Printing
 * computes. Before each test fifteen print preferences are reset, a document of n similar records
 * is written and the program is started on it. Helpers find menu items by their bundle text and
 * the setup window as the showing JFrame that is neither the main frame nor a preview. Components
 * are found by walking the container tree in order, so fields and radio buttons are addressed by
 * position, and buttons by the class of their first action listener.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Preference;

class PrintingTest {
    @TempDir
    Path dir;

    @BeforeEach
    void resetSettings() {
        for (Preference<?> p : List.of(Settings.scaleType(), Settings.paperName(), Settings.percent(),
                Settings.pagesWide(), Settings.pagesTall(), Settings.mode(), Settings.paperSizeIndex(),
                Settings.showHeader(), Settings.autoRotate(), Settings.paperWidth(), Settings.paperHeight(),
                Settings.marginLeft(), Settings.marginTop(), Settings.marginRight(), Settings.marginBottom())) {
            p.reset();
        }
    }

    /** Starts the program on a document of n records. */
    void start(int n) throws Exception {
        // Each line has six tab-separated fields and its own label, so n records give n rows.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < n; i++) {
            text.append("2026-12-01\topen\ttask\t1\tAlice\tRecord ").append(i).append('\n');
        }
        StartTest.start(StartTest.write(dir, text.toString()).getPath());
    }

    static void click(String menuKey) throws Exception {
        // Compares against the bundle text, not a fixed string. Every matching item is clicked on
        // the event thread, and the call waits until the click has run.
        for (Component item : SPVFrame.menu.getMenuComponents()) {
            if (((JMenuItem) item).getText().equals(Messages.getString(menuKey))) {
                EventQueue.invokeAndWait(((JMenuItem) item)::doClick);
            }
        }
    }

    /** Opens the page setup from the menu (the newest window); its text fields are percent, pages, left, top, right, bottom. */
    static JFrame setup() throws Exception {
        click("menu.pageSetup");
        JFrame setup = null;
        // Keeps the last match in the order Window.getWindows returns. If the menu opened no such
        // window, the result is null.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JFrame && !(w instanceof SPVFrame) && !(w instanceof Printing)) {
                setup = (JFrame) w;
            }
        }
        return setup;
    }

    static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        // Works depth-first in component order, checking each child before descending into it. The
        // index of a field in the result therefore follows its place in the layout.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    static List<JTextField> fields(JFrame frame) {
        return all(frame, JTextField.class, new ArrayList<>());
    }

    /** The button whose listener is of the given class. */
    static JButton button(Container c, Class<?> listener) {
        // Only the first listener of each button is tested and the first match wins. With no match
        // the test fails, naming the listener class.
        for (JButton b : all(c, JButton.class, new ArrayList<>())) {
            if (b.getActionListeners().length > 0 && listener.isInstance(b.getActionListeners()[0])) {
                return b;
            }
        }
        throw new AssertionError(listener.getName());
    }

    static void enter(JFrame frame, String percent, String left) throws Exception {
        // Runs on the event thread. Index 0 is the percent field and index 2 the left margin.
        EventQueue.invokeAndWait(() -> {
            fields(frame).get(0).setText(percent);
            fields(frame).get(2).setText(left);
        });
    }

    @Test
    void pageSetupStoresMarginsAndScaleAndThePreviewFollows() throws Exception {
        start(3);
        // Index 0 points into a paper list that is empty, as the combo box with zero items
        // confirms.
        Settings.paperSizeIndex().setValue(0); // a paper of a list that is now empty
        JFrame frame = setup();
        assertEquals(0, all(frame, JComboBox.class, new ArrayList<>()).get(0).getItemCount());
        // Margins are entered in inches and stored in points: 1.5 × 72 = 108 for the left, while
        // the untouched top stays at 72.
        enter(frame, "50", "1.5");
        EventQueue.invokeAndWait(button(frame, OkActionListener.class)::doClick);
        assertFalse(frame.isShowing());
        assertEquals(108.0, Settings.marginLeft().getValue());
        assertEquals(72.0, Settings.marginTop().getValue());
        // The expected right value is 612 - 108 - 72 = 432, the page width less the new left
        // margin and one inch.
        assertEquals(612.0 - 108 - 72, Settings.marginRight().getValue());
        assertEquals(50, Settings.percent().getValue());
        // The paper index that pointed past the empty list is stored back as -1.
        assertEquals(-1, Settings.paperSizeIndex().getValue());

        // Reopening the setup shows the stored values as the entered text, and field 4 shows 1.
        List<JTextField> shown = fields(setup());
        assertEquals("50", shown.get(0).getText());
        assertEquals("1.5", shown.get(2).getText());
        assertEquals("1", shown.get(4).getText());

        click("menu.preview");
        Printing preview = SPVFrame.previewFrame;
        assertTrue(preview.isShowing());
        // The preview takes 50 percent as scale 0.5 and fits the three records on one page.
        assertEquals(0.5, preview.scale);
        assertEquals(108.0, preview.left);
        assertEquals(1, preview.pageCount);
    }

    @Test
    void cancelBringsBackThePreviousValues() throws Exception {
        start(3);
        JFrame frame = setup();
        enter(frame, "50", "3");
        // The preview button stores the entered margin at once (3 inches = 216 points). The reset
        // button then closes the window and brings back the values held when it opened.
        EventQueue.invokeAndWait(button(frame, PreviewActionListener.class)::doClick);
        assertEquals(216.0, Settings.marginLeft().getValue());
        EventQueue.invokeAndWait(button(frame, ResetActionListener.class)::doClick);
        assertFalse(frame.isShowing());
        assertEquals(72.0, Settings.marginLeft().getValue());
        assertEquals(100, Settings.percent().getValue());
        assertEquals("1", fields(setup()).get(2).getText());
    }

    @Test
    void landscapeStaysWhenThePageSetupIsConfirmedAgain() throws Exception {
        start(3);
        JFrame frame = setup();
        // Radio button 3 selects landscape here. After the first OK the stored width is the long
        // side, 792.
        EventQueue.invokeAndWait(all(frame, JRadioButton.class, new ArrayList<>()).get(3)::doClick);
        EventQueue.invokeAndWait(button(frame, OkActionListener.class)::doClick);
        assertEquals(792.0, Settings.paperWidth().getValue());
        // Confirming again without changes must keep 792 rather than turn the page once more.
        EventQueue.invokeAndWait(button(setup(), OkActionListener.class)::doClick);
        assertEquals(792.0, Settings.paperWidth().getValue());
        assertEquals(PageFormat.LANDSCAPE, Settings.mode().getValue());
    }

    @Test
    void aMarginThatIsNoNumberShowsTheMessageAndStoresNothing() throws Exception {
        start(3);
        JFrame frame = setup();
        enter(frame, "50", "x");
        // The message shown is the bundle text of the empty key. Nothing is stored and the window
        // stays open.
        assertEquals(Messages.getString(""), Dialogs.message(button(frame, OkActionListener.class)::doClick));
        assertFalse(Settings.marginLeft().isSet());
        assertFalse(Settings.percent().isSet());
        assertTrue(frame.isShowing());

        JTextField percent = fields(frame).get(0);
        // The percent verifier rejects 0, 101 and text that is no number, and it accepts 100.
        for (String text : new String[] {"0", "101", "x"}) {
            percent.setText(text);
            assertFalse(percent.getInputVerifier().verify(percent), text);
        }
        percent.setText("100");
        assertTrue(percent.getInputVerifier().verify(percent));
        // Disposed so the window does not stay showing after the test.
        EventQueue.invokeAndWait(frame::dispose);
    }

    @Test
    void previewButtonOpensThePreviewWhoseHelpButtonShowsTheHelp() throws Exception {
        start(100);
        JFrame frame = setup();
        EventQueue.invokeAndWait(button(frame, PreviewActionListener.class)::doClick);
        Printing preview = SPVFrame.previewFrame;
        assertTrue(preview.isShowing());
        // 100 records at the default setup take 6 pages, as traced in the last test.
        assertEquals(6, preview.pageCount);
        assertEquals(Messages.getString("help.text"), Dialogs.message(button(preview, HelpAction.class)::doClick));
    }

    @Test
    void printWritesThePagesToThePostScriptFile() throws Exception {
        start(100);
        // Printing goes to print.ps in the config directory. The file is deleted first so that one
        // left from an earlier run cannot satisfy the checks.
        File file = new File(AppEnvironment.getConfigDirectory(), "print.ps");
        file.delete();
        click("menu.print");
        String ps = Files.readString(file.toPath());
        assertTrue(ps.startsWith("%!PS"));
        // Pages are counted by splitting on the page comment: n markers give n + 1 parts.
        assertEquals(6, ps.split("%%Page: ").length - 1);
        assertTrue(SPVFrame.statusLine.getText().endsWith(file.toString()));

        file.delete();
        JFrame frame = setup();
        // At 50 percent with one-inch margins the same records fit on 2 pages, and the save button
        // writes the file again.
        enter(frame, "50", "1");
        EventQueue.invokeAndWait(button(frame, SaveActionListener.class)::doClick);
        assertEquals(2, Files.readString(file.toPath()).split("%%Page: ").length - 1);
        EventQueue.invokeAndWait(frame::dispose);
    }

    @Test
    void pagesFollowRecordsMarginsScaleHeaderAndRotation() throws Exception {
        start(100);
        Printing p = new Printing();
        p.recalculate();
        // 9 columns of 72 points at 100 percent: 2 pages across 468; 648 / 14 = 46 lines, less the header
        assertEquals(2, p.across);
        // With 45 lines per page, 100 records need ceil(100 / 45) = 3 rows of pages, each 2 pages
        // wide, so 6 pages. Page indexes start at 0, so index 5 exists and 6 does not.
        assertEquals(45, p.linesPerPage);
        assertEquals(6, p.pageCount);
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, p.print(image.createGraphics(), new PageFormat(), 5));
        assertEquals(Printable.NO_SUCH_PAGE, p.print(image.createGraphics(), new PageFormat(), 6));

        // Without the header every line holds a record. The 41 lines match 576 / 14 rounded down,
        // and ceil(100 / 41) × 2 = 6 pages.
        Settings.showHeader().setValue(false);
        Settings.marginTop().setValue(144.0);
        Settings.marginBottom().setValue(576.0);
        p.recalculate();
        assertEquals(41, p.linesPerPage);
        assertEquals(6, p.pageCount);

        // Rotation makes the page 792 wide, and the top margin of 144 becomes the left one. Lines
        // drop to 33, so ceil(100 / 33) × 2 = 8 pages.
        Settings.autoRotate().setValue(true);
        p.recalculate();
        assertEquals(792.0, p.pageWidth);
        assertEquals(144.0, p.left);
        assertEquals(2, p.across);
        assertEquals(33, p.linesPerPage);
        assertEquals(8, p.pageCount);

        // At 50 percent the nine columns take 324 points and fit one page across, and the width is
        // back to 612. Lines are 7 points high: 82 matches 576 / 7 rounded down, and ceil(100 /
        // 82) = 2 pages.
        Settings.percent().setValue(50);
        p.recalculate();
        assertEquals(612.0, p.pageWidth);
        assertEquals(1, p.across);
        assertEquals(82, p.linesPerPage);
        assertEquals(2, p.pageCount);
    }
}
