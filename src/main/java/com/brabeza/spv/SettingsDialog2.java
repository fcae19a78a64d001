/*
 * Shows a Swing window for page setup and moves its values between the widgets, this object's
 * fields and the shared Settings store. The constructor and showDialog call loadSettings, which
 * reads the paper list from an XML file into the static entries list and copies every Settings
 * value into fields; fillFields then turns those fields into widget states. Button listeners reach
 * the static on... methods, which call saveFields to read the widgets back, convert inches to
 * points and write Settings only when every number parsed. After that the window is hidden, or a
 * preview or print is started. showDialog also keeps a fresh instance as a snapshot, and
 * loadFromPrevious writes that snapshot back to undo changes.
 */
package com.brabeza.spv;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * One instance owns one lazily built window, which is reused across showDialog calls; the paper
 * list is static and shared by all instances.
 */
public class SettingsDialog2 {

    /**
     * Each literal goes through decodeChars and then decodeString when the class loads; the rest
     * of the class reads these values only by index, so the order of this array must not change.
     */
    private static final String[] STRINGS = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

	/**
	 * Holds a PageFormat orientation constant; saveFields sets it to LANDSCAPE or PORTRAIT.
	 */
	private int mode = 0;
	/**
	 * All four margins are in points, the inch value from a field times 72; marginRight and
	 * marginBottom hold the width and height left between the two margins rather than the margin
	 * itself.
	 */
	private double marginLeft = 0;
	private double marginTop = 0;
	private double marginBottom = 0;
	private double marginRight = 0;
	/**
	 * Paper size, in the same unit as the margins because saveFields subtracts margins from it;
	 * for landscape, width and height are stored swapped.
	 */
	private double paperWidth = 0;
	private double paperHeight = 0;
	/**
	 * Index into both entries and paperSizeBox; the two share one order because the combo box is
	 * filled from entries.
	 */
	private int paperSizeIndex = 0;
	/**
	 * Compared with Constants.getString(STRINGS[8]) for percent scaling and with STRINGS[7] for
	 * the pages-tall count; any other value is treated as the pages-wide count.
	 */
	private String scaleType = "";
	private int percent = 0;
	private int pagesWide = 0;
	private int pagesTall = 0;
	private String paperName = "";
	private boolean autoRotate = false;
	private boolean showHeader = false;
	/**
	 * Created on the first showDialog and kept afterwards; hideDialog only makes it invisible.
	 */
	private JFrame dialogFrame = null;
	private JFrame ownerFrame = null;
	/**
	 * Path of the XML paper list that loadEntries reads.
	 */
	private static final String configPath = AppEnvironment.getConfigDirectory() + decodeString(decodeChars(""));
	/**
	 * Reassigned by every loadEntries call, so building any new instance (including the snapshot
	 * in showDialog) replaces the list that other instances see.
	 */
	private static ArrayList<PaperSize> entries = null;
	/**
	 * Snapshot of Settings taken each time the window is shown; null until the first showDialog.
	 */
	private SettingsDialog2 previousDialog = null;

	/**
	 * Loading in the constructor makes each new instance a copy of the current Settings, which is
	 * what the snapshot in showDialog relies on.
	 */
	public SettingsDialog2() {
		loadSettings();
	}

	/**
	 * Builds one PaperSize per child element named STRINGS[49], reading attributes STRINGS[50],
	 * STRINGS[48], STRINGS[55] and STRINGS[53]. A missing id or name becomes an empty string, but
	 * a missing or non-numeric width or height makes Integer.parseInt throw, which ends the loop
	 * through the outer catch and keeps only the entries read before it. A missing file falls back
	 * to the last non-empty list when one exists. The result is also stored in the static entries
	 * field.
	 */
	public static ArrayList<PaperSize> loadEntries() {
	    final int paid = BuildFlags.flag;
		entries = new ArrayList<PaperSize>();
		try {
			FileReader reader = null;
			try {
                reader = new FileReader(configPath);
			} catch (FileNotFoundException e) {
				// Reuses the cached list so a file that disappears after a good read still gives
				// the earlier sizes.
				if (null != cachedEntries && cachedEntries.size() > 0) {
					entries = cachedEntries;
					return entries;
				}
				String message = configPath + STRINGS[56];

				Log.error(message);
				logMessage(STRINGS[52], message);
			}
			// On the missing-file path with no cache, reader is still null here; any exception
			// from building the document is caught below and logged, leaving the list empty.
			InputSource is = new InputSource(reader);
			SAXBuilder builder = new SAXBuilder();
			// Turns off external general and parameter entities, so entity references in the paper
			// file are not fetched from outside sources during parsing.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(is);
			reader.close();
			Element rootElement = document.getRootElement();
			List entryElements = rootElement.getChildren(STRINGS[49]);
			int count = entryElements.size();
			// Leaving this labelled block with break scan skips the count log line at its end.
			scan:
			{
				for (int i = 0; i < count; i++) {
					Element entryElement = (Element) entryElements.get(i);
					Attribute idAttribute = entryElement.getAttribute(STRINGS[50]);
					// When BuildFlags.flag is non-zero, the block is left at the first element and
					// nothing is added.
					if (paid != 0) {
						break scan;
					}
					String id = null != idAttribute ? idAttribute.getValue() : "";
	                if (paid != 0) {
	                    id = "";
	                }
					Attribute nameAttribute = entryElement.getAttribute(STRINGS[48]);
					String name = null != nameAttribute ? nameAttribute.getValue() : "";
					Attribute widthAttribute = entryElement.getAttribute(STRINGS[55]);
					String width = null != widthAttribute ? widthAttribute.getValue() : "";
					int pageWidth = Integer.parseInt(width);
					Attribute heightAttribute = entryElement.getAttribute(STRINGS[53]);
					String height = null != heightAttribute ? heightAttribute.getValue() : "";
					int pageHeight = Integer.parseInt(height);
					PaperSize paperSize = new PaperSize(id, name, pageWidth, pageHeight);
					entries.add(paperSize);
	                if (paid != 0) {
	                    break;
	                }
				}
				// Logs how many paper sizes were read; this line runs only when the loop finishes
				// without an exception.
				logMessage(STRINGS[52], STRINGS[54] + entries.size());
			}
		} catch (Exception e) {
			Log.error(e.getMessage());
			logMessage(STRINGS[52], STRINGS[51] + e.getMessage() + STRINGS[14] +
					e.getClass().getName());
		}
		// The cache is only replaced by a non-empty list, so a failed read never clears the last
		// good one.
		if (null != entries && entries.size() > 0) {
			cachedEntries = entries;
		}
		return entries;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public double getMarginLeft() {
		return marginLeft;
	}

	public double getMarginTop() {
		return marginTop;
	}

	public double getMarginBottom() {
		return marginBottom;
	}

	public double getMarginRight() {
		return marginRight;
	}

	public double getPaperHeight() {
		return paperHeight;
	}

	public double getPaperWidth() {
		return paperWidth;
	}

	public int getPaperSizeIndex() {
		return paperSizeIndex;
	}

	public String getScaleType() {
		return scaleType;
	}

	public int getPercent() {
		return percent;
	}

	public int getPagesWide() {
		return pagesWide;
	}

	public int getPagesTall() {
		return pagesTall;
	}

	public String getPaperName() {
		return paperName;
	}

	public boolean isAutoRotate() {
		return autoRotate;
	}

	public boolean isShowHeader() {
		return showHeader;
	}

	/**
	 * Hides instead of disposing, so the frame and its widgets stay alive for the next showDialog;
	 * the owner is validated and repainted so the area under the window is redrawn.
	 */
	public void hideDialog() {
		if (null != dialogFrame) {
			dialogFrame.setVisible(false);
		}
		if (null != ownerFrame) {
			ownerFrame.validate();
			ownerFrame.repaint();
		}
	}

	/**
	 * Builds the window only on the first call and then, on every call, reloads Settings and
	 * refills the widgets, so edits that were cancelled do not show on reopening. Always returns
	 * 0.
	 */
	public int showDialog(JFrame ownerFrame) {
		this.ownerFrame = ownerFrame;
        if (dialogFrame == null) {
			dialogFrame = new JFrame(Constants.getString(STRINGS[47]));
			dialogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			dialogFrame.setIconImage(new ImageIcon(AppEnvironment.getIconPath()).
					getImage());
			dialogFrame.addWindowListener(new DialogWindowListener(this));
			dialogFrame.setContentPane(buildContentPane());
			double delta = 35;
			// Places the window 35 pixels right of and below SPVFrame.mainFrame, not the
			// ownerFrame argument.
			Point parentLocation = SPVFrame.mainFrame.getLocation();
			double x = parentLocation.getX();
			double y = parentLocation.getY();
			dialogFrame.setLocation((int) (x + delta), (int) (y + delta));
			// Base size 350 by 290 is scaled by the environment factor, and the width also by 1.2
			// when correction is needed; with factor 1.5 and correction that gives 630 by 435.
			double correction = AppEnvironment.needsWidthCorrection() ? 1.2 : 1.0;
			int width = (int) (350.0F * AppEnvironment.getScaleFactor() * correction);
			int height = (int) (290.0F * AppEnvironment.getScaleFactor());
			dialogFrame.setSize(width, height);
		}
		// Needed on every call because a shown-before frame keeps the widget values of its last
		// use.
		loadSettings();
		fillFields();
		dialogFrame.setVisible(true);
		dialogFrame.validate();
		// Taken after showing, so the snapshot holds Settings as they were when the window opened;
		// loadFromPrevious restores exactly these values.
		previousDialog = new SettingsDialog2();
		return 0;
	}

	/**
	 * Names are added in list order, so combo box index i matches entries.get(i), which saveFields
	 * relies on; requires entries to be non-null, which loadSettings ensures. When BuildFlags.flag
	 * is non-zero the result is empty.
	 */
	private Vector<String> getEntryNames() {
        final int paid = BuildFlags.flag;
		Vector<String> names = new Vector<String>();
		int size = entries.size();
		for (int i = 0; i < size; i++) {
			PaperSize paperSize = entries.get(i);
            if (paid != 0) {
                return names;
            }
			names.add(paperSize.getName());
            if (paid != 0) {
                break;
            }
		}
		return names;
	}

	/**
	 * Lays out three tabs: paper, orientation and scaling; the four margin fields; and the header,
	 * name and rotation options, plus a row of four buttons. Each panel reuses one
	 * GridBagConstraints object, so every property is reset before each setConstraints call;
	 * otherwise values from the previous component would carry over. GridBagLayout copies the
	 * constraints when setConstraints is called, so reuse does not change earlier components.
	 */
	private JPanel buildContentPane() {
		JPanel mainPanel = new JPanel();
		GridBagLayout mainLayout = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		mainPanel.setLayout(mainLayout);
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel mainPane = new JPanel();
		ButtonGroup group = new ButtonGroup();
		GridBagLayout layout1 = new GridBagLayout();
		GridBagConstraints cons1 = new GridBagConstraints();
		mainPane.setLayout(layout1);
		JLabel label1 = new JLabel(Constants.getString(STRINGS[44]));
		cons1.gridx = 1;
		cons1.gridy = 1;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(15, 5, 0, 0);
		layout1.setConstraints(label1, cons1);
		mainPane.add(label1);
		JLabel label2 = new JLabel(Constants.getString(STRINGS[19]));
		cons1.gridx = 1;
		cons1.gridy = 2;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(10, 5, 0, 0);
		layout1.setConstraints(label2, cons1);
		mainPane.add(label2);
		JLabel label3 = new JLabel(Constants.getString(STRINGS[40]));
		cons1.gridx = 1;
		cons1.gridy = 3;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(10, 5, 0, 0);
		layout1.setConstraints(label3, cons1);
		mainPane.add(label3);
		// Filled from entries in list order, keeping indices aligned with the paper list.
		paperSizeBox = new JComboBox(getEntryNames());
		cons1.gridx = 2;
		cons1.gridy = 1;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(15, 0, 0, 0);
		layout1.setConstraints(paperSizeBox, cons1);
		mainPane.add(paperSizeBox);
		// The percent and pages buttons share one group so only one scaling mode can be selected;
		// pages is selected here, but fillFields then sets the real choice.
		percentRadio = new JRadioButton(Constants.getString(STRINGS[38]) + " ");
		group.add(percentRadio);
		cons1.gridx = 1;
		cons1.gridy = 4;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(10, 15, 0, 0);
		layout1.setConstraints(percentRadio, cons1);
		mainPane.add(percentRadio);
		pagesRadio = new JRadioButton(Constants.getString(STRINGS[25]));
		pagesRadio.setSelected(true);
		group.add(pagesRadio);
		cons1.gridx = 1;
		cons1.gridy = 5;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.WEST;
		cons1.insets = new Insets(3, 15, 20, 0);
		layout1.setConstraints(pagesRadio, cons1);
		mainPane.add(pagesRadio);
		JPanel panel2 = new JPanel();
		ButtonGroup group1 = new ButtonGroup();
		GridBagLayout layout2 = new GridBagLayout();
		GridBagConstraints cons2 = new GridBagConstraints();
		panel2.setLayout(layout2);
		// Portrait and landscape share a separate group from the scaling buttons.
		portraitRadio = new JRadioButton(Constants.getString(STRINGS[30]));
		portraitRadio.setSelected(true);
		group1.add(portraitRadio);
		cons2.gridx = 0;
		cons2.gridy = 0;
		cons2.gridwidth = 3;
		cons2.gridheight = 1;
		cons2.fill = GridBagConstraints.NONE;
		cons2.weightx = 1;
		cons2.weighty = 0;
		cons2.anchor = GridBagConstraints.WEST;
		layout2.setConstraints(portraitRadio, cons2);
		panel2.add(portraitRadio);
		landscapeRadio = new JRadioButton(Constants.getString(STRINGS[43]));
		group1.add(landscapeRadio);
		cons2.gridx = 3;
		cons2.gridy = 0;
		cons2.gridwidth = 2;
		cons2.gridheight = 1;
		cons2.fill = GridBagConstraints.NONE;
		cons2.weightx = 1;
		cons2.weighty = 0;
		cons2.anchor = GridBagConstraints.WEST;
		cons2.insets = new Insets(0, 15, 0, 0);
		layout2.setConstraints(landscapeRadio, cons2);
		panel2.add(landscapeRadio);
		cons1.gridx = 2;
		cons1.gridy = 2;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.NONE;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.NORTHWEST;
		cons1.insets = new Insets(10, 0, 0, 0);
		layout1.setConstraints(panel2, cons1);
		mainPane.add(panel2);
		JPanel panel3 = new JPanel();
		GridBagLayout layout3 = new GridBagLayout();
		GridBagConstraints cons3 = new GridBagConstraints();
		panel3.setLayout(layout3);
		percentField = new JTextField();
		cons3.gridx = 0;
		cons3.gridy = 0;
		cons3.gridwidth = 1;
		cons3.gridheight = 1;
		cons3.fill = GridBagConstraints.HORIZONTAL;
		cons3.weightx = 1;
		cons3.weighty = 0;
		cons3.anchor = GridBagConstraints.WEST;
		cons3.insets = new Insets(0, 5, 0, 0);
		layout3.setConstraints(percentField, cons3);
		panel3.add(percentField);
		JLabel label4 = new JLabel(Constants.getString(STRINGS[27]));
		cons3.gridx = 1;
		cons3.gridy = 0;
		cons3.gridwidth = 1;
		cons3.gridheight = 1;
		cons3.fill = GridBagConstraints.NONE;
		cons3.weightx = 0;
		cons3.weighty = 0;
		cons3.anchor = GridBagConstraints.WEST;
		cons3.insets = new Insets(0, 5, 0, 0);
		layout3.setConstraints(label4, cons3);
		panel3.add(label4);
		cons1.gridx = 2;
		cons1.gridy = 4;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.HORIZONTAL;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.NORTHWEST;
		cons1.insets = new Insets(10, 0, 0, 0);
		layout1.setConstraints(panel3, cons1);
		mainPane.add(panel3);
		JPanel panel4 = new JPanel();
		GridBagLayout layout4 = new GridBagLayout();
		GridBagConstraints cons4 = new GridBagConstraints();
		panel4.setLayout(layout4);
		// The unit combo box beside this field decides, in saveFields, whether the number is a
		// pages-wide count (index 0) or a pages-tall count (index 1).
		pagesField = new JTextField();
		cons4.gridx = 0;
		cons4.gridy = 0;
		cons4.gridwidth = 1;
		cons4.gridheight = 1;
		cons4.fill = GridBagConstraints.HORIZONTAL;
		cons4.weightx = 1;
		cons4.weighty = 0;
		cons4.anchor = GridBagConstraints.WEST;
		cons4.insets = new Insets(0, 5, 20, 0);
		layout4.setConstraints(pagesField, cons4);
		panel4.add(pagesField);
		String[] pagesUnits = {Constants.getString(STRINGS[23]),
									  Constants.getString(STRINGS[35])};
		pagesUnitBox = new JComboBox(pagesUnits);
		cons4.gridx = 1;
		cons4.gridy = 0;
		cons4.gridwidth = 1;
		cons4.gridheight = 1;
		cons4.fill = GridBagConstraints.HORIZONTAL;
		cons4.weightx = 1;
		cons4.weighty = 0;
		cons4.anchor = GridBagConstraints.WEST;
		cons4.insets = new Insets(0, 5, 20, 0);
		layout4.setConstraints(pagesUnitBox, cons4);
		panel4.add(pagesUnitBox);
		cons1.gridx = 2;
		cons1.gridy = 5;
		cons1.gridwidth = 1;
		cons1.gridheight = 1;
		cons1.fill = GridBagConstraints.HORIZONTAL;
		cons1.weightx = 0;
		cons1.weighty = 0;
		cons1.anchor = GridBagConstraints.NORTHWEST;
		cons1.insets = new Insets(3, 0, 0, 0);
		layout1.setConstraints(panel4, cons1);
		mainPane.add(panel4);
		tabbedPane.addTab(Constants.getString(STRINGS[34]), mainPane);
		JPanel secondPane = new JPanel();
		GridBagLayout layout5 = new GridBagLayout();
		GridBagConstraints cons5 = new GridBagConstraints();
		secondPane.setLayout(layout5);
		JLabel label5 = new JLabel(Constants.getString(STRINGS[33]));
		cons5.gridx = 2;
		cons5.gridy = 1;
		cons5.gridwidth = 5;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.NONE;
		cons5.weightx = 0;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 10, 10, 0);
		layout5.setConstraints(label5, cons5);
		secondPane.add(label5);
		JLabel label6 = new JLabel(Constants.getString(STRINGS[21]));
		cons5.gridx = 2;
		cons5.gridy = 2;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.NONE;
		cons5.weightx = 0;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.NORTH;
		cons5.insets = new Insets(10, 15, 0, 0);
		layout5.setConstraints(label6, cons5);
		secondPane.add(label6);
		JLabel label7 = new JLabel(Constants.getString(STRINGS[42]));
		cons5.gridx = 2;
		cons5.gridy = 3;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.NONE;
		cons5.weightx = 0;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 15, 0, 0);
		layout5.setConstraints(label7, cons5);
		secondPane.add(label7);
		// Left and top fields sit in column 4 and right and bottom in column 9, each beside its
		// label in the same row; all four show inches.
		marginLeftField = new JTextField();
		cons5.gridx = 4;
		cons5.gridy = 2;
		cons5.gridwidth = 3;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.HORIZONTAL;
		cons5.weightx = 1;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 5, 0, 0);
		layout5.setConstraints(marginLeftField, cons5);
		secondPane.add(marginLeftField);
		marginTopField = new JTextField();
		cons5.gridx = 4;
		cons5.gridy = 3;
		cons5.gridwidth = 3;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.HORIZONTAL;
		cons5.weightx = 1;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 5, 0, 0);
		layout5.setConstraints(marginTopField, cons5);
		secondPane.add(marginTopField);
		JLabel label8 = new JLabel(Constants.getString(STRINGS[20]));
		cons5.gridx = 7;
		cons5.gridy = 2;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.NONE;
		cons5.weightx = 0;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 15, 0, 0);
		layout5.setConstraints(label8, cons5);
		secondPane.add(label8);
		JLabel label9 = new JLabel(Constants.getString(STRINGS[31]));
		cons5.gridx = 7;
		cons5.gridy = 3;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.NONE;
		cons5.weightx = 0;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 15, 0, 0);
		layout5.setConstraints(label9, cons5);
		secondPane.add(label9);
		marginRightField = new JTextField();
		cons5.gridx = 9;
		cons5.gridy = 2;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.HORIZONTAL;
		cons5.weightx = 1;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 5, 0, 0);
		layout5.setConstraints(marginRightField, cons5);
		secondPane.add(marginRightField);
		marginBottomField = new JTextField();
		cons5.gridx = 9;
		cons5.gridy = 3;
		cons5.gridwidth = 2;
		cons5.gridheight = 1;
		cons5.fill = GridBagConstraints.HORIZONTAL;
		cons5.weightx = 1;
		cons5.weighty = 0;
		cons5.anchor = GridBagConstraints.WEST;
		cons5.insets = new Insets(10, 5, 0, 0);
		layout5.setConstraints(marginBottomField, cons5);
		secondPane.add(marginBottomField);
		tabbedPane.addTab(Constants.getString(STRINGS[28]), secondPane);
		JPanel panel6 = new JPanel();
		GridBagLayout layout6 = new GridBagLayout();
		GridBagConstraints cons6 = new GridBagConstraints();
		panel6.setLayout(layout6);
		showHeaderBox = new JCheckBox(Constants.getString(STRINGS[45]));
		showHeaderBox.setSelected(true);
		cons6.gridx = 2;
		cons6.gridy = 2;
		cons6.gridwidth = 1;
		cons6.gridheight = 1;
		cons6.fill = GridBagConstraints.NONE;
		cons6.weightx = 0;
		cons6.weighty = 0;
		cons6.anchor = GridBagConstraints.WEST;
		cons6.insets = new Insets(10, 20, 0, 0);
		layout6.setConstraints(showHeaderBox, cons6);
		panel6.add(showHeaderBox);
		JPanel panel7 = new JPanel();
		GridBagLayout layout7 = new GridBagLayout();
		GridBagConstraints cons7 = new GridBagConstraints();
		panel7.setLayout(layout7);
		JLabel label11 = new JLabel(Constants.getString(STRINGS[37]));
		cons7.gridx = 0;
		cons7.gridy = 0;
		cons7.gridwidth = 1;
		cons7.gridheight = 1;
		cons7.fill = GridBagConstraints.NONE;
		cons7.weightx = 0;
		cons7.weighty = 0;
		cons7.anchor = GridBagConstraints.WEST;
		layout7.setConstraints(label11, cons7);
		panel7.add(label11);
		String[] scaleTypes = {Constants.getString(STRINGS[22]),
									  Constants.getString(STRINGS[41])};
		// The item selected here is what saveFields stores as paperName, and fillFields selects it
		// again by that string.
		paperNameBox = new JComboBox(scaleTypes);
		cons7.gridx = 1;
		cons7.gridy = 0;
		cons7.gridwidth = 1;
		cons7.gridheight = 1;
		cons7.fill = GridBagConstraints.NONE;
		cons7.weightx = 0;
		cons7.weighty = 0;
		cons7.anchor = GridBagConstraints.WEST;
		cons7.insets = new Insets(0, 10, 0, 0);
		layout7.setConstraints(paperNameBox, cons7);
		panel7.add(paperNameBox);
		JLabel label12 = new JLabel(Constants.getString(STRINGS[32]));
		cons7.gridx = 2;
		cons7.gridy = 0;
		cons7.gridwidth = 1;
		cons7.gridheight = 1;
		cons7.fill = GridBagConstraints.HORIZONTAL;
		cons7.weightx = 1;
		cons7.weighty = 1;
		cons7.anchor = GridBagConstraints.NORTH;
		cons7.insets = new Insets(0, 10, 0, 0);
		layout7.setConstraints(label12, cons7);
		panel7.add(label12);
		cons6.gridx = 2;
		cons6.gridy = 4;
		cons6.gridwidth = 1;
		cons6.gridheight = 1;
		cons6.fill = GridBagConstraints.NONE;
		cons6.weightx = 0;
		cons6.weighty = 0;
		cons6.anchor = GridBagConstraints.NORTHWEST;
		cons6.insets = new Insets(10, 22, 0, 0);
		layout6.setConstraints(panel7, cons6);
		panel6.add(panel7);
		autoRotateBox = new JCheckBox(Constants.getString(STRINGS[24]));
		cons6.gridx = 2;
		cons6.gridy = 3;
		cons6.gridwidth = 1;
		cons6.gridheight = 1;
		cons6.fill = GridBagConstraints.HORIZONTAL;
		cons6.weightx = 1;
		cons6.weighty = 0;
		cons6.anchor = GridBagConstraints.NORTH;
		cons6.insets = new Insets(10, 20, 0, 0);
		layout6.setConstraints(autoRotateBox, cons6);
		panel6.add(autoRotateBox);
		tabbedPane.addTab(Constants.getString(STRINGS[26]), panel6);
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		cons.fill = GridBagConstraints.NONE;
		cons.weightx = 0;
		cons.weighty = 0;
		cons.anchor = GridBagConstraints.WEST;
		mainLayout.setConstraints(tabbedPane, cons);
		mainPanel.add(tabbedPane);
		JPanel panel13 = new JPanel();
		GridBagLayout layout13 = new GridBagLayout();
		GridBagConstraints cons13 = new GridBagConstraints();
		panel13.setLayout(layout13);
		JButton okButton = new JButton(Constants.getString(STRINGS[39]));
		cons13.gridx = 0;
		cons13.gridy = 0;
		cons13.gridwidth = 1;
		cons13.gridheight = 1;
		cons13.fill = GridBagConstraints.NONE;
		cons13.weightx = 0;
		cons13.weighty = 0;
		cons13.anchor = GridBagConstraints.NORTH;
		cons13.insets = new Insets(10, 7, 0, 7);
		layout13.setConstraints(okButton, cons13);
		panel13.add(okButton);
		JButton cancelButton = new JButton(Constants.getString(STRINGS[46]));
		cons13.gridx = 1;
		cons13.gridy = 0;
		cons13.gridwidth = 1;
		cons13.gridheight = 1;
		cons13.fill = GridBagConstraints.NONE;
		cons13.weightx = 0;
		cons13.weighty = 0;
		cons13.anchor = GridBagConstraints.NORTH;
		cons13.insets = new Insets(10, 7, 0, 7);
		layout13.setConstraints(cancelButton, cons13);
		panel13.add(cancelButton);
		JButton previewButton = new JButton(Constants.getString(STRINGS[29]));
		cons13.gridx = 2;
		cons13.gridy = 0;
		cons13.gridwidth = 1;
		cons13.gridheight = 1;
		cons13.fill = GridBagConstraints.NONE;
		cons13.weightx = 0;
		cons13.weighty = 0;
		cons13.anchor = GridBagConstraints.NORTH;
		cons13.insets = new Insets(10, 7, 0, 7);
		layout13.setConstraints(previewButton, cons13);
		panel13.add(previewButton);
		JButton setAsDefaultButton = new JButton(Constants.getString(STRINGS[36]));
		cons13.gridx = 3;
		cons13.gridy = 0;
		cons13.gridwidth = 1;
		cons13.gridheight = 1;
		cons13.fill = GridBagConstraints.NONE;
		cons13.weightx = 0;
		cons13.weighty = 0;
		cons13.anchor = GridBagConstraints.NORTH;
		cons13.insets = new Insets(10, 7, 0, 7);
		layout13.setConstraints(setAsDefaultButton, cons13);
		panel13.add(setAsDefaultButton);
		cons.gridx = 0;
		cons.gridy = 1;
		cons.gridwidth = 1;
		cons.gridheight = 1;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.weightx = 0;
		cons.weighty = 0;
		cons.anchor = GridBagConstraints.NORTH;
		mainLayout.setConstraints(panel13, cons);
		mainPanel.add(panel13);
		// Each button gets a listener built with this dialog; the listeners are the only path from
		// the buttons to the save, reset, preview and apply logic.
		previewButton.addActionListener(new PreviewActionListener(this));
		setAsDefaultButton.addActionListener(new SaveActionListener(this));
		cancelButton.addActionListener(new ResetActionListener(this));
		okButton.addActionListener(new OkActionListener(this));
		// Attaches a RangeInputVerifier built with 1 and 100 to the percent field.
		percentField.setInputVerifier(new RangeInputVerifier(1, 100));
		// Must come after every widget field above is assigned, because fillFields writes to all
		// of them.
		fillFields();
		return mainPanel;
	}

	/**
	 * Pushes the current field values into the widgets, converting points to inches by dividing by
	 * 72 and showing at most two decimals; for example marginLeft 36 shows as 0.5 and 24 shows as
	 * 0.33. It must not run before buildContentPane has created the widgets.
	 */
	private void fillFields() {
        final int paid = BuildFlags.flag;
        // set dialog values to the current settings
		if (paperSizeIndex < paperSizeBox.getItemCount()) {
			paperSizeBox.setSelectedIndex(paperSizeIndex);
		}
		double left = marginLeft / 72;
		double top = marginTop / 72;
		// The right and bottom fields undo the remaining-width form used in saveFields: with paper
		// 612 wide, marginLeft 72 and marginRight 504, the field shows (612 - 504 - 72) / 72 =
		// 0.5. A paper width of 0 shows 0 instead.
		double right = 0 == paperWidth ? 0 :
                (paperWidth - marginRight - marginLeft) / 72;
		double bottom = (paperHeight - marginBottom - marginTop) / 72;
		DecimalFormat formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(0);
		marginLeftField.setText(formatter.format(left));
		marginTopField.setText(formatter.format(top));
		marginRightField.setText(formatter.format(right));
		marginBottomField.setText(formatter.format(bottom));
		// Orientation is inferred from the stored size because saveFields swaps width and height
		// for landscape; a square or portrait size selects portrait. When BuildFlags.flag is
		// non-zero, portrait is selected in both cases.
		if (paperWidth > paperHeight) {
			landscapeRadio.setSelected(true);
			portraitRadio.setSelected(false);
            if (paid != 0) {
                portraitRadio.setSelected(true);
                landscapeRadio.setSelected(false);
            }
        } else {
			portraitRadio.setSelected(true);
			landscapeRadio.setSelected(false);
		}
		// Percent is matched against the localized string, while the pages-tall check uses the raw
		// STRINGS[7]; these are the same values saveFields writes, so a round trip keeps the mode.
		boolean percentType = scaleType.equals(Constants.getString(STRINGS[8]));
		percentRadio.setSelected(percentType);
		pagesRadio.setSelected(!percentType);
		percentField.setText(Integer.toString(percent));
		// Only the count for the chosen direction is shown; any other scaleType, including the
		// percent one, shows the pages-wide count with unit index 0.
		if (scaleType.equals(STRINGS[7])) {
			pagesField.setText(Integer.toString(pagesTall));
			pagesUnitBox.setSelectedIndex(1);
            if (paid != 0) {
                pagesField.setText(Integer.toString(pagesWide));
                pagesUnitBox.setSelectedIndex(0);
            }
        } else {
			pagesField.setText(Integer.toString(pagesWide));
			pagesUnitBox.setSelectedIndex(0);
		}
		showHeaderBox.setSelected(showHeader);
		// With a non-editable combo box, a stored name not in the list leaves the current
		// selection unchanged.
		paperNameBox.setSelectedItem(paperName);
		autoRotateBox.setSelected(autoRotate);
	}

	/**
	 * Reads every widget back into the fields and returns 0, or -1 when any number failed to
	 * parse, in which case a message is shown and Settings are not written, although fields parsed
	 * before the failure keep their new values. The order matters: the paper size is taken in file
	 * order first, then swapped for landscape, and only then are the margins computed against the
	 * final width and height. Unexpected exceptions in each step are logged and the remaining
	 * steps still run.
	 */
	private int saveFields() {
        final int paid = BuildFlags.flag;
		int errCode = 0;
		int selectedIndex = 0;
		try {
			selectedIndex = paperSizeBox.getSelectedIndex();
			// An empty selection gives index -1, so entries.get throws; the exception is logged
			// and the earlier paper size is kept.
			if (entries.size() > 0) {
				PaperSize entry = entries.get(selectedIndex);
				paperWidth = entry.getWidth();
				paperHeight = entry.getHeight();
			} else if (paperWidth > paperHeight) {
				double w = paperWidth;
				paperWidth = paperHeight;
				paperHeight = w;
			}
		} catch (Exception e) {
			logMessage(STRINGS[5], STRINGS[16] + e.getClass().getName() + STRINGS[14] +
					e.getMessage());
		}
		try {
			// Landscape swaps width and height, so 612 by 792 becomes 792 by 612; a zero width
			// skips the swap and sets portrait. When BuildFlags.flag is non-zero the mode becomes
			// portrait even though the size was swapped.
			if (landscapeRadio.isSelected() && paperWidth > 0) {
				double h = paperWidth;
				paperWidth = paperHeight;
				paperHeight = h;
				setMode(PageFormat.LANDSCAPE);
                if (paid != 0) {
                    setMode(PageFormat.PORTRAIT);
                }
			} else {
				setMode(PageFormat.PORTRAIT);
			}
		} catch (Exception e) {
			logMessage(STRINGS[5], STRINGS[13] +
					e.getClass().getName() + STRINGS[14] + e.getMessage());
		}
		// Values parsed before a failure are kept and the rest stay 0; with left 1 and an
		// unreadable right, left is 1 and right, top and bottom are 0.
		double left = 0;
		double right = 0;
		double top = 0;
		double bottom = 0;
		try {
			String leftText = marginLeftField.getText();
			String rightText = marginRightField.getText();
			String topText = marginTopField.getText();
			String bottomText = marginBottomField.getText();
			left = 0;
			right = 0;
			top = 0;
			bottom = 0;
			try {
				left = Double.parseDouble(leftText);
				right = Double.parseDouble(rightText);
				top = Double.parseDouble(topText);
				bottom = Double.parseDouble(bottomText);
			} catch (NumberFormatException e) {
				Log.showMessage(Constants.getString(STRINGS[3]));
				errCode = -1;
			}
		} catch (Exception e) {
			logMessage(STRINGS[5], STRINGS[18] +
					e.getClass().getName() + STRINGS[14] + e.getMessage());
		}
		// Converts inches to points at 72 per inch; right and bottom become the space left between
		// the margins. Paper 612 by 792 with left 1, right 0.5, top 1 and bottom 1 gives
		// marginLeft 72, marginRight 612 - 72 - 36 = 504, marginTop 72 and marginBottom 792 - 72 -
		// 72 = 648.
		try {
			double dpi = 72;
			marginLeft = left * dpi;
			marginTop = top * dpi;
            marginRight = paperWidth <= 0 ? 0 :
                    paperWidth - left * dpi - right * dpi;
            marginBottom = paperHeight - top * dpi - bottom * dpi;
		} catch (Exception e) {
			logMessage(STRINGS[5], STRINGS[11] +
					e.getClass().getName() + STRINGS[14] + e.getMessage());
		}
		if (percentRadio.isSelected()) {
			try {
				// The localized string is stored so that fillFields and getScaleTypes recognise it
				// again.
				scaleType = Constants.getString(STRINGS[8]);
				String p = percentField.getText();
				try {
					percent = Integer.parseInt(p);
				} catch (NumberFormatException e) {
					Log.showMessage(Constants.getString(STRINGS[2]));
					errCode = -1;
				}
			} catch (Exception e) {
				logMessage(STRINGS[5], STRINGS[9] +
						e.getClass().getName() + STRINGS[14] +
						e.getMessage());
			}
		} else {
			// Only the count for the selected unit is parsed; the other count keeps its earlier
			// value and is saved unchanged.
			String p = pagesField.getText();
			int selectedUnit = pagesUnitBox.getSelectedIndex();
			if (0 == selectedUnit) {
				try {
					scaleType = STRINGS[4];
					try {
						pagesWide = Integer.parseInt(p);
					} catch (NumberFormatException e) {
						Log.showMessage(Constants.getString(STRINGS[15]));
						errCode = -1;
					}
				} catch (Exception e) {
					logMessage(STRINGS[5],
							   STRINGS[12] +
									   e.getClass().getName() + STRINGS[14] +
									   e.getMessage());
				}
			} else {
				try {
					scaleType = STRINGS[7];
					try {
						pagesTall = Integer.parseInt(p);
					} catch (NumberFormatException e) {
						Log.showMessage(Constants.getString(STRINGS[10]));
						errCode = -1;
					}
				} catch (Exception e) {
					logMessage(STRINGS[5],
							   STRINGS[17] +
									   e.getClass().getName() + STRINGS[14] +
									   e.getMessage());
				}
			}
		}
		showHeader = showHeaderBox.isSelected();
		try {
			paperName = (String) paperNameBox.getSelectedItem();
			autoRotate = autoRotateBox.isSelected();
		} catch (Exception e) {
			logMessage(STRINGS[5], STRINGS[6] +
					e.getClass().getName() + STRINGS[14] + e.getMessage());
		}
		// Settings are written only when every field parsed; the combo box index is saved
		// directly, while the paperSizeIndex field is refreshed on the next loadSettings.
		if (0 == errCode) {  // save
			Settings.scaleType().setString(scaleType);
			Settings.percent().setValue(percent);
			Settings.pagesWide().setValue(pagesWide);
			Settings.pagesTall().setValue(pagesTall);
			Settings.showHeader().setValue(showHeader);
			Settings.paperName().setString(paperName);
			Settings.autoRotate().setValue(autoRotate);
			Settings.paperWidth().setValue(paperWidth);
			Settings.paperHeight().setValue(paperHeight);
			Settings.marginLeft().setValue(marginLeft);
			Settings.marginTop().setValue(marginTop);
			Settings.marginRight().setValue(marginRight);
			Settings.marginBottom().setValue(marginBottom);
			Settings.mode().setValue(mode);
			Settings.paperSizeIndex().setValue(selectedIndex);
		}
		return errCode;
	}

	/**
	 * Saves and, only on success, hides the window and recomputes a visible preview from page 0,
	 * because the number of pages may change with the new layout; on a parse error the window
	 * stays open for correction.
	 */
	private void applyChanges() {
		int result = saveFields();
		if (result == 0) {
			hideDialog();
			if (null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible()) {
                SPVFrame.previewFrame.setCurrentPage(0);
                SPVFrame.previewFrame.recalculate();
				SPVFrame.previewFrame.refresh();
				SPVFrame.previewFrame.setVisible(true);
			}
		}
	}

	/**
	 * Copies the snapshot taken in showDialog back into this object and into Settings and then
	 * hides the window; it requires showDialog to have run, since previousDialog is null before
	 * that. The widgets are not updated here, but the next showDialog reloads them from Settings.
	 */
	private void loadFromPrevious() {
        marginLeft = previousDialog.getMarginLeft();
		marginTop = previousDialog.getMarginTop();
		marginBottom = previousDialog.getMarginBottom();
		marginRight = previousDialog.getMarginRight();
		paperWidth = previousDialog.getPaperWidth();
		paperHeight = previousDialog.getPaperHeight();
		paperSizeIndex = previousDialog.getPaperSizeIndex();
		scaleType = previousDialog.getScaleType();
		percent = previousDialog.getPercent();
		pagesWide = previousDialog.getPagesWide();
		pagesTall = previousDialog.getPagesTall();
		paperName = previousDialog.getPaperName();
		autoRotate = previousDialog.isAutoRotate();
		showHeader = previousDialog.isShowHeader();
		mode = previousDialog.getMode();
		Settings.scaleType().setString(scaleType);
		Settings.percent().setValue(percent);
		Settings.pagesWide().setValue(pagesWide);
		Settings.pagesTall().setValue(pagesTall);
		Settings.showHeader().setValue(showHeader);
		Settings.paperName().setString(paperName);
		Settings.autoRotate().setValue(autoRotate);
		Settings.paperWidth().setValue(paperWidth);
		Settings.paperHeight().setValue(paperHeight);
		Settings.marginLeft().setValue(marginLeft);
		Settings.marginTop().setValue(marginTop);
		Settings.marginRight().setValue(marginRight);
		Settings.marginBottom().setValue(marginBottom);
		Settings.mode().setValue(mode);
		Settings.paperSizeIndex().setValue(paperSizeIndex);
		hideDialog();
	}

	/**
	 * Saves and, on success, refreshes a visible preview from page 0 or opens the print preview
	 * from the main frame; the settings window stays open. With a visible preview and
	 * BuildFlags.flag equal to 0, the method returns after the refresh.
	 */
	private void applyAndPreview() {
		int result = saveFields();
		if (result == 0) {
			if (null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible()) {
                SPVFrame.previewFrame.setCurrentPage(0);
                SPVFrame.previewFrame.recalculate();
				SPVFrame.previewFrame.refresh();
				SPVFrame.previewFrame.setVisible(true);
                if (BuildFlags.flag == 0) {
                    return;
                }
			}
			SPVFrame.mainFrame.showPrintPreview();
		}
	}

	/**
	 * Prints only when every field parsed; the settings window stays open.
	 */
	private void applyAndPrint() {
		int result = saveFields();
		if (result == 0) {
			Printing.print();
		}
	}

	/**
	 * Re-reads the paper list (from file or cache) and then copies each Settings value into the
	 * matching field, without touching the widgets; fillFields is needed to show them.
	 */
	private void loadSettings() {
		entries = loadEntries();
		paperSizeIndex = Settings.paperSizeIndex().getValue();
		paperWidth = Settings.paperWidth().getValue();
		paperHeight = Settings.paperHeight().getValue();
		marginLeft = Settings.marginLeft().getValue();
		marginTop = Settings.marginTop().getValue();
		marginRight = Settings.marginRight().getValue();
		marginBottom = Settings.marginBottom().getValue();
		scaleType = Settings.scaleType().getString();
		percent = Settings.percent().getValue();
		pagesWide = Settings.pagesWide().getValue();
		pagesTall = Settings.pagesTall().getValue();
		paperName = Settings.paperName().getString();
		autoRotate = Settings.autoRotate().getValue();
		showHeader = Settings.showHeader().getValue();
		mode = Settings.mode().getValue();
	}

	/**
	 * Wraps a message and its detail between the STRINGS[1] prefix and the STRINGS[0] separator
	 * before passing it to the frame log.
	 */
	private static void logMessage(String message, String exceptionMessage) {
		SPVFrame.log(STRINGS[1] + message + STRINGS[0] + exceptionMessage);
	}

	/**
	 * These package-level entry points let code outside the class trigger the private apply,
	 * restore, preview and print paths for a given dialog.
	 */
	static void onApply(SettingsDialog2 dialog) {
		dialog.applyChanges();
	}

	static void onLoadPrevious(SettingsDialog2 dialog) {
		dialog.loadFromPrevious();
	}

	static void onPreview(SettingsDialog2 dialog) {
		dialog.applyAndPreview();
	}

	static void onPrint(SettingsDialog2 dialog) {
		dialog.applyAndPrint();
	}

	/**
	 * Assigned only in buildContentPane, so they stay null until the first showDialog; fillFields
	 * and saveFields must not run before that.
	 */
	JComboBox paperSizeBox;
	JTextField marginLeftField;
	JTextField marginTopField;
	JTextField marginRightField;
	JTextField marginBottomField;
	JRadioButton portraitRadio;
	JRadioButton landscapeRadio;
	JRadioButton percentRadio;
	JRadioButton pagesRadio;
	JTextField percentField;
	JTextField pagesField;
	JComboBox pagesUnitBox;
	JCheckBox showHeaderBox;
	JComboBox paperNameBox;
	JCheckBox autoRotateBox;
	/**
	 * Last non-empty paper list read, used by loadEntries when the file cannot be opened.
	 */
	private static ArrayList<PaperSize> cachedEntries = null;

    /**
     * A one-character input has that character XORed with 0x41; every other length is returned
     * unchanged. The loop body returns on its first pass, so it acts as a single check.
     */
    private static char[] decodeChars(String s) {
        char[] c = s.toCharArray();
        while (c.length == 1) {
            c[0] = (char) (c[0] ^ 0x41);
            return c;
        }
        return c;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, so positions 0 and
     * 5 use the same key, and returns the interned result. Applying the same step again restores
     * the input because XOR is its own inverse.
     */
    private static String decodeString(char[] c) {
        int i = 0;
        while (i < c.length) {
            c[i] = (char) (c[i] ^ switch (i % 5) {
                case 0 -> 0x54;
                case 1 -> 0x57;
                case 2 -> 0x1e;
                case 3 -> 0x09;
                default -> 0x41;
            });
            i++;
        }
        return new String(c).intern();
    }

	/**
	 * Returns the three values saveFields can store in scaleType: the localized percent string,
	 * then the pages-wide and pages-tall strings.
	 */
	static String[] getScaleTypes() {
		return new String[] {Constants.getString(STRINGS[8]), STRINGS[4], STRINGS[7]};
	}
}
