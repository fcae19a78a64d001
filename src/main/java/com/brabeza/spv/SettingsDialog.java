/*
 * Shows a modal settings dialog with four pages (general sizing, image display, date formatting,
 * credentials), picked from a list on its left. It reads and writes the values held by
 * PreferenceStore. showDialog first copies every preference into static fields through
 * loadSettings. It then builds the single dialog once (initLayout, then buildPages, selectPage and
 * refreshControls), or re-syncs the widgets of the existing dialog, and shows it. OK runs
 * saveSettings, which reads every control back into those fields, clamps the numbers and writes
 * them to PreferenceStore. Because all widgets and values are static, the package accessors at the
 * end let listener classes reach them, and result reports how the last showing ended.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ActiveDocument;
import com.brabeza.DateFormat;

/**
 * A single modal dialog that is its own listener for the buttons, the "no image" checkbox and the
 * section list. All of its state lives in static fields, so every method works on the one shared
 * set of widgets.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
   /**
    * Created lazily by showDialog on first use and reused by every later call, so the widgets are
    * built once per run.
    */
   private static SettingsDialog instance = null;
   private static JList sectionList;
   /**
    * Outcome of the dialog: 0 while it is showing, 1 after OK saved successfully, and 2 after
    * Cancel, window close or a failed load. The static initializer starts it at 2.
    */
   public static int result;
   /**
    * The three button texts double as their action commands, because createButton sets both from
    * one string, and actionPerformed matches on them.
    */
   private static final String cancelCommand;
   private static final String okCommand;
   private static final String resetCommand;
   private static final String iconKeyOne;
   private static final String iconKeyTwo;
   private static final String iconKeyThree;
   /**
    * Page now in the content pane. selectPage removes it before adding the next one, so only one
    * page is ever attached.
    */
   private static JPanel currentPage = null;
   private static OptionPanel pageGeneral = null;
   private static OptionPanel pageDisplay = null;
   private static OptionPanel pageDate = null;
   private static OptionPanel pageSecurity = null;
   /**
    * Label column, input column and the row holding both on the credentials page.
    * setPasswordRowVisible adds the password row to them or takes it away.
    */
   private static OptionPanel labelsPanel = null;
   private static OptionPanel inputsPanel = null;
   private static OptionPanel formPanel = null;
   /**
    * Index 0 to 3 of the page on show. The "No" answer in the reset prompt resets only this page.
    */
   private static int selectedPage = 0;
   private static NumericField sizePercentField = null;
   private static JRadioButton fixedSizeRadio = null;
   private static JRadioButton autoSizeRadio = null;
   private static NumericField unitAmountField = null;
   private static JComboBox unitCombo = null;
   private static ButtonGroup sizeModeGroup = null;
   private static JCheckBox optionCheckBox = null;
   private static JComboBox styleCombo = null;
   private static JCheckBox extraCheckBox = null;
   private static JLabel iconLabel = null;
   private static JRadioButton imageNoneRadio = null;
   private static JRadioButton imageRadioOne = null;
   private static JRadioButton imageRadioTwo = null;
   private static JRadioButton imageRadioThree = null;
   private static ButtonGroup imageGroup = null;
   private static JComboBox separatorCombo = null;
   private static JComboBox dateFormatCombo = null;
   private static JRadioButton dateOrderRadioA = null;
   private static JRadioButton dateOrderRadioB = null;
   private static JRadioButton dateOrderRadioC = null;
   private static ButtonGroup dateOrderGroup = null;
   private static JCheckBox lockCheckBox = null;
   private static JCheckBox noImageCheckBox = null;
   private static JCheckBox linkCheckBox = null;
   private static TextInputField nameField = null;
   private static TextInputField codeField = null;
   private static TextInputField countField = null;
   private static JPasswordField passwordField = null;
   private static JCheckBox showPasswordCheckBox = null;
   private static JLabel passwordHintLabel = null;
   private static Dimension defaultFieldSize;
   /**
    * The value fields below mirror PreferenceStore entries. loadSettings fills them,
    * refreshControls copies them into widgets, and saveSettings overwrites them from widgets
    * before writing them back.
    */
   private static String sizeMode;
   private static int sizePercent;
   private static int fixedAmount;
   private static int autoAmount;
   private static String styleChoice;
   private static boolean extraEnabled;
   private static boolean optionEnabled;
   private static String imageStyle;
   private static boolean noImage;
   private static boolean linked;
   private static String dateFormat;
   private static String dateOrder;
   private static String dateSeparator;
   private static boolean locked;
   private static String nameValue;
   private static String codeValue;
   private static int countValue;
   private static String passwordValue;
   /**
    * Set when the dialog opens directly on the credentials page. It makes saveSettings validate
    * name and code. Every button and the window close clear it.
    */
   private static boolean requireCredentials;
   /**
    * Localized texts of the three date-order radios. saveSettings compares the selected radio's
    * action command against these to choose the stored order label.
    */
   private static final String dateOrderKeyA;
   private static final String dateOrderKeyB;
   private static final String dateOrderKeyC;
   /**
    * Lookup table of message keys and literal texts used by index throughout the class. It is
    * built first in the static initializer because the other static fields use it.
    */
   private static final String[] labels;

   /**
    * Opens the dialog on the first page, index 0.
    */
   public static boolean showDialog(Frame parent) {
      return showDialog(parent, 0);
   }

   /**
    * Returns true right away without doing anything when result is 0, that is, while a showing is
    * in progress. Otherwise it loads preferences, prepares the dialog and blocks in the modal
    * setVisible until the user closes it. The true it returns then says only that the dialog was
    * shown, so callers must read result to learn whether OK was pressed.
    */
   public static boolean showDialog(Frame parent, int section) {
      if(result == 0) {
         return true;
      }

      if(loadSettings()) {
         result = 0;
         if(instance == null) {
            instance = new SettingsDialog(parent);
            // On first construction initLayout has already run refreshControls, so only debug mode
            // repeats it.
            if(RuntimeFlags.debug) {
               refreshControls();
            }
         } else {
            // A reused dialog may still show edits from an earlier cancelled session, so its
            // widgets are reset from the values just loaded.
            refreshControls();
         }

         // Opening straight on the credentials page is the only path that turns on credential
         // validation in saveSettings.
         if(section == 3) {
            requireCredentials = true;
         }

         instance.selectPage(section);
         instance.setLocationRelativeTo(parent);
         instance.setVisible(true);
         return true;
      } else {
         result = 2;
         return false;
      }
   }

   /**
    * Builds the modal dialog titled from the first label. It uses FlowLayout, which ignores the
    * string constraints later passed to add, so components are placed in the order they are added.
    */
   private SettingsDialog(Frame parent) {
      super(parent, Messages.getString(labels[0]), true);
      this.getContentPane().setLayout(new java.awt.FlowLayout());
      // Closing through the window frame is treated like Cancel: result becomes 2 and credential
      // checks are dropped.
      this.addWindowListener(new java.awt.event.WindowAdapter() {
         public void windowClosing(java.awt.event.WindowEvent evt) {
            requireCredentials = false;
            result = 2;
         }
      });
      this.initLayout();
   }

   /**
    * Copies each preference into its static field. Date settings come from the active document
    * when "locked" is set and a document is open, and from PreferenceStore otherwise. It ends by
    * refilling the date-format combo, which does nothing before the widgets exist. In the shown
    * code it returns true on every path.
    */
   private static boolean loadSettings() {
      boolean debug = RuntimeFlags.debug;
      sizeMode = PreferenceStore.sizeMode().getString();
      sizePercent = PreferenceStore.sizePercent().getInt();
      fixedAmount = PreferenceStore.fixedAmount().getInt();
      autoAmount = PreferenceStore.autoAmount().getInt();
      styleChoice = PreferenceStore.styleChoice().getString();
      extraEnabled = PreferenceStore.extraEnabled().getBoolean();
      optionEnabled = PreferenceStore.optionEnabled().getBoolean();
      imageStyle = PreferenceStore.imageStyle().getString();
      noImage = PreferenceStore.noImage().getBoolean();
      linked = PreferenceStore.linked().getBoolean();
      locked = PreferenceStore.locked().getBoolean();
      ActiveDocument doc = SPVFrame.getActiveDocument();
      if(locked && doc != null) {
         DateFormat cdf = doc.getFormat();
         String key;
         // FormatLookup.indices turns the enum ordinal of the document's first date field into 1
         // (order A), 2 (order B) or anything else (order C). Without debug each case breaks; with
         // debug the cases fall through and end on order C.
         switch(FormatLookup.indices[cdf.getFormatFirst().ordinal()]) {
         case 1:
            key = dateOrderKeyA;
            dateOrder = labels[2];
            if(!debug) {
               break;
            }
         case 2:
            key = dateOrderKeyB;
            dateOrder = labels[3];
            if(!debug) {
               break;
            }
         default:
            key = dateOrderKeyC;
            dateOrder = labels[7];
         }

         // The stored pattern is taken from the document's format value, as interpreted for the
         // chosen order key.
         dateFormat = DateFormats.formatAt(cdf.getValue(), key);
         dateSeparator = cdf.getDateSeparator();
         // In debug mode the document-derived date values are replaced by the stored preferences.
         if(debug) {
            dateFormat = PreferenceStore.dateFormat().getString();
            dateSeparator = PreferenceStore.dateSeparator().getString();
            dateOrder = PreferenceStore.dateOrder().getString();
         }
      } else {
         dateFormat = PreferenceStore.dateFormat().getString();
         dateSeparator = PreferenceStore.dateSeparator().getString();
         dateOrder = PreferenceStore.dateOrder().getString();
      }

      nameValue = PreferenceStore.nameValue().getString();
      codeValue = PreferenceStore.codeValue().getString();
      countValue = PreferenceStore.countValue().getInt();
      passwordValue = PreferenceStore.passwordValue().getString();
      rebuildDateFormats();
      return true;
   }

   /**
    * Reads every control into the static fields and writes them all to PreferenceStore. It returns
    * false and shows a message when the count or percent field is not an integer. Both of those
    * checks, and the credential check, return before any preference is written, although some
    * static fields such as name and code may already hold the new text.
    */
   private static boolean saveSettings() {
      boolean debug = RuntimeFlags.debug;
      nameValue = nameField.getText();
      codeValue = codeField.getText();
      try {
         // For example, "12" becomes 12, while "" or "12a" shows the not-a-number notice and keeps
         // the dialog open.
         countValue = Integer.parseInt(countField.getText());
      } catch(NumberFormatException e) {
         MessageNotifier.show(20, Messages.getString("settings.notANumber"));
         return false;
      }
      // A credential save passes only if no name is stored yet, the name has at least 6 characters
      // and the code at least 3. A 5-character name such as "abcde" is rejected with a notice.
      if(requireCredentials) {
         boolean valid = !PreferenceStore.nameValue().isSet();
         if(!valid) {
            valid = false;
         } else if(nameValue.length() < 6) {
            valid = false;
         } else if(codeValue.length() < 3) {
            valid = false;
         }

         if(!valid) {
            MessageNotifier.show(20, labels[46]);
            return false;
         }
      }

      // The typed password is kept only while the show-password checkbox is ticked. Otherwise the
      // preference's default string is stored.
      if(showPasswordCheckBox.isSelected()) {
         passwordValue = new String(passwordField.getPassword());
         if(debug) {
            passwordValue = PreferenceStore.passwordValue().getDefaultString();
         }
      } else {
         passwordValue = PreferenceStore.passwordValue().getDefaultString();
      }

      // The selected size radio's action command becomes the mode. Only when it is the second
      // radio does the unit combo refine it: the first unit stores the amount as fixedAmount with
      // mode labels[6], and the other unit stores it as autoAmount with mode labels[1]. An empty
      // amount field counts as 1, and "25" stores 25.
      sizeMode = sizeModeGroup.getSelection().getActionCommand();
      String scratch;
      if(sizeMode.equals(Messages.getString(labels[34]))) {
         scratch = (String)unitCombo.getSelectedItem();
         String amountText = unitAmountField.getText();
         if(scratch.equals(Messages.getString(labels[31]))) {
            fixedAmount = amountText.length() > 0?Integer.parseInt(amountText):1;
            sizeMode = labels[6];
            if(debug) {
               autoAmount = amountText.length() > 0?Integer.parseInt(amountText):1;
               sizeMode = labels[1];
            }
         } else {
            autoAmount = amountText.length() > 0?Integer.parseInt(amountText):1;
            sizeMode = labels[1];
         }
      }

      try {
         sizePercent = Integer.parseInt(sizePercentField.getText());
      } catch(NumberFormatException e) {
         MessageNotifier.show(20, Messages.getString("settings.notANumber"));
         return false;
      }
      styleChoice = (String)styleCombo.getSelectedItem();
      extraEnabled = extraCheckBox.isSelected();
      optionEnabled = optionCheckBox.isSelected();
      // The image style, like the size mode, is stored as the action command of whichever radio is
      // selected in its group.
      imageStyle = imageGroup.getSelection().getActionCommand();
      noImage = noImageCheckBox.isSelected();
      linked = linkCheckBox.isSelected();
      dateOrder = dateOrderGroup.getSelection().getActionCommand();
      // Maps the selected order radio to a stored order label: A gives labels[2], B gives
      // labels[3], and anything else gives labels[7].
      orderSelection: {
         if(dateOrder.equals(dateOrderKeyA)) {
            scratch = labels[2];
            if(!debug) {
               break orderSelection;
            }
         }

         if(dateOrder.equals(dateOrderKeyB)) {
            scratch = labels[3];
            if(debug) {
               scratch = labels[7];
            }
         } else {
            scratch = labels[7];
         }
      }

      // The order is written at once, and the format is re-derived from the combo's position under
      // that order, so the pattern matches the order the user picked.
      PreferenceStore.dateOrder().setString(scratch);
      dateFormat = DateFormats.formatAt(dateFormatCombo.getSelectedIndex(), scratch);
      dateSeparator = (String)separatorCombo.getSelectedItem();
      locked = lockCheckBox.isSelected();
      // Clamps the percent to 1 through 100: 0 becomes 1 and 150 becomes 100. Without debug, the
      // break after raising a low value skips the upper check, which cannot apply anyway.
      percentClamp: {
         if(sizePercent < 1) {
            sizePercent = 1;
            if(!debug) {
               break percentClamp;
            }
         }

         if(sizePercent > 100) {
            sizePercent = 100;
         }
      }

      // Both amounts are raised to at least 1, so -3 or 0 is stored as 1. This also covers the 0
      // that buildGeneralPage shows for negative values.
      fixedAmount = fixedAmount < 1?1:fixedAmount;
      autoAmount = autoAmount < 1?1:autoAmount;
      PreferenceStore.sizeMode().setString(sizeMode);
      PreferenceStore.sizePercent().setInt(sizePercent);
      PreferenceStore.fixedAmount().setInt(fixedAmount);
      PreferenceStore.autoAmount().setInt(autoAmount);
      PreferenceStore.styleChoice().setString(styleChoice);
      PreferenceStore.extraEnabled().setBoolean(extraEnabled);
      PreferenceStore.optionEnabled().setBoolean(optionEnabled);
      PreferenceStore.imageStyle().setString(imageStyle);
      PreferenceStore.dateFormat().setString(dateFormat);
      PreferenceStore.dateSeparator().setString(dateSeparator);
      PreferenceStore.dateSeparator().setString(dateSeparator);
      PreferenceStore.locked().setBoolean(locked);
      PreferenceStore.noImage().setBoolean(noImage);
      PreferenceStore.linked().setBoolean(linked);
      PreferenceStore.nameValue().setString(nameValue);
      PreferenceStore.codeValue().setString(codeValue);
      PreferenceStore.countValue().setInt(countValue);
      PreferenceStore.passwordValue().setString(passwordValue);
      return true;
   }

   /**
    * Dispatches on the action command. Cancel hides the dialog with result 2. OK hides it with
    * result 1 only if saveSettings succeeds, and otherwise leaves it open. Reset asks for
    * confirmation first. Without debug each matched branch returns; with debug the later
    * comparisons are still tried.
    */
   public void actionPerformed(ActionEvent evt) {
      boolean debug = RuntimeFlags.debug;
      String arg = evt.getActionCommand();
      if(arg.equals(cancelCommand)) {
         requireCredentials = false;
         this.setVisible(false);
         result = 2;
         if(!debug) {
            return;
         }
      }

      if(arg.equals(okCommand)) {
         if(!saveSettings()) {
            return;
         }

         requireCredentials = false;
         this.setVisible(false);
         result = 1;
         if(!debug) {
            return;
         }
      }

      if(arg.equals(resetCommand)) {
         requireCredentials = false;
         StringBuilder message = new StringBuilder();
         message.append(Messages.getString(labels[37]));
         message.append(Messages.getString(labels[38]));
         // Yes resets every page, No resets only the page on show, and Cancel does nothing.
         // Closing the prompt returns CLOSED_OPTION, which matches no case and also does nothing.
         int answer = JOptionPane.showConfirmDialog(this, message.toString(), Messages.getString(labels[40]), JOptionPane.YES_NO_CANCEL_OPTION);
         switch(answer) {
         case JOptionPane.YES_OPTION:
            // Each resetSection call reloads all settings and refreshes all widgets, so a full
            // reset does that four times in a row.
            resetSection(0);
            resetSection(1);
            resetSection(2);
            resetSection(3);
            currentPage.revalidate();
            currentPage.repaint();
            if(debug) {
               resetSection(selectedPage);
               currentPage.revalidate();
               currentPage.repaint();
            }
            break;
         case JOptionPane.NO_OPTION:
            resetSection(selectedPage);
            currentPage.revalidate();
            currentPage.repaint();
         case JOptionPane.CANCEL_OPTION:
         }

         if(!debug) {
            return;
         }
      }

      // The "no image" checkbox uses its localized text as the action command. Toggling it greys
      // or restores the image radios, and ticking it also shows a notice.
      if(arg.equals(Messages.getString(labels[14]))) {
         updateImageRadios();
         if(noImageCheckBox.isSelected()) {
            MessageNotifier.show(10, labels[39]);
         }
      }

   }

   /**
    * Enables the four image radios only while "no image" is unticked. Their selection is kept
    * either way, so saveSettings still reads one of them.
    */
   private static void updateImageRadios() {
      boolean enabled = !noImageCheckBox.isSelected();
      imageNoneRadio.setEnabled(enabled);
      imageRadioOne.setEnabled(enabled);
      imageRadioTwo.setEnabled(enabled);
      imageRadioThree.setEnabled(enabled);
   }

   /**
    * Swaps the visible page: 0 general, 1 display, 2 date, 3 credentials. Without debug each case
    * breaks; with debug the cases fall through to the credentials page. An index outside 0 to 3,
    * such as -1 from a cleared list, keeps the previous page and re-attaches it.
    */
   private void selectPage(int index) {
      boolean debug = RuntimeFlags.debug;
      if(null != currentPage) {
         this.getContentPane().remove(currentPage);
      }

      selectedPage = index;
      switch(selectedPage) {
      case 0:
         currentPage = pageGeneral;
         if(!debug) {
            break;
         }
      case 1:
         currentPage = pageDisplay;
         if(!debug) {
            break;
         }
      case 2:
         currentPage = pageDate;
         if(!debug) {
            break;
         }
      case 3:
         currentPage = pageSecurity;
      }

      this.getContentPane().add(currentPage, labels[16]);
      // When this changes the list selection, the list fires valueChanged, which calls selectPage
      // once more with the same index. That nested call sets an unchanged selection, fires no
      // event, and so stops the recursion.
      sectionList.setSelectedIndex(selectedPage);
      currentPage.revalidate();
      currentPage.repaint();
   }

   public void valueChanged(ListSelectionEvent evt) {
      this.selectPage(sectionList.getSelectedIndex());
   }

   /**
    * Resets the PreferenceStore entries of one page group, then reloads every static field and
    * refreshes every widget. Case 2 resets only the date format and the lock; the stored order and
    * separator keep their values. Without debug each case breaks; with debug the cases fall
    * through to the credentials group.
    */
   private void resetSection(int section) {
      boolean debug = RuntimeFlags.debug;
      switch(section) {
      case 0:
         PreferenceStore.sizeMode().resetString();
         PreferenceStore.sizePercent().resetInt();
         PreferenceStore.fixedAmount().resetInt();
         PreferenceStore.autoAmount().resetInt();
         PreferenceStore.styleChoice().resetString();
         PreferenceStore.extraEnabled().resetBoolean();
         PreferenceStore.optionEnabled().resetBoolean();
         if(!debug) {
            break;
         }
      case 1:
         PreferenceStore.imageStyle().resetString();
         PreferenceStore.noImage().resetBoolean();
         PreferenceStore.linked().resetBoolean();
         if(!debug) {
            break;
         }
      case 2:
         PreferenceStore.dateFormat().resetString();
         PreferenceStore.locked().resetBoolean();
         if(!debug) {
            break;
         }
      case 3:
         PreferenceStore.nameValue().resetString();
         PreferenceStore.codeValue().resetString();
         PreferenceStore.countValue().resetInt();
         PreferenceStore.passwordValue().resetString();
      }

      loadSettings();
      refreshControls();
   }

   /**
    * Pushes the static values into the widgets and must run only after initLayout has built them.
    * The date-order radios and the separator combo read PreferenceStore directly rather than the
    * loaded static fields.
    */
   private static void refreshControls() {
      boolean debug = RuntimeFlags.debug;
      // The first size radio is selected only when the mode equals its localized label. Every
      // other mode, including labels[6] and labels[1], selects the second radio.
      boolean selected = sizeMode.equals(Messages.getString(labels[9]));
      fixedSizeRadio.setSelected(selected);
      autoSizeRadio.setSelected(!selected);
      sizePercentField.setText(Integer.toString(sizePercent));
      if(sizeMode.equals(labels[1])) {
         unitAmountField.setText(Integer.toString(autoAmount));
         unitCombo.setSelectedItem(labels[1]);
         if(debug) {
            unitAmountField.setText(Integer.toString(fixedAmount));
            unitCombo.setSelectedItem(labels[6]);
         }
      } else {
         unitAmountField.setText(Integer.toString(fixedAmount));
         unitCombo.setSelectedItem(labels[6]);
      }

      styleCombo.setSelectedItem(styleChoice);
      extraCheckBox.setSelected(extraEnabled);
      optionCheckBox.setSelected(optionEnabled);
      // Selects the image radio whose localized label equals the stored style. With no match, the
      // "none" radio is selected.
      imageSelection: {
         if(imageStyle.equals(Messages.getString(labels[8]))) {
            imageRadioOne.setSelected(true);
            if(!debug) {
               break imageSelection;
            }
         }

         if(imageStyle.equals(Messages.getString(labels[5]))) {
            imageRadioTwo.setSelected(true);
            if(!debug) {
               break imageSelection;
            }
         }

         if(imageStyle.equals(Messages.getString(labels[4]))) {
            imageRadioThree.setSelected(true);
            if(debug) {
               imageNoneRadio.setSelected(true);
            }
         } else {
            imageNoneRadio.setSelected(true);
         }
      }

      String option = PreferenceStore.dateOrder().getString();
      dateOrderRadioA.setSelected(option.equals(labels[2]));
      dateOrderRadioB.setSelected(option.equals(labels[3]));
      dateOrderRadioC.setSelected(option.equals(labels[7]));
      // A known format index is selected by position. When DateFormats reports -1, the entry is
      // chosen by the label for the stored order.
      int index = DateFormats.currentIndex();
      if(index != -1) {
         dateFormatCombo.setSelectedIndex(index);
         if(debug) {
            dateFormatCombo.setSelectedItem(DateFormats.labelFor(PreferenceStore.dateOrder().getString()));
         }
      } else {
         dateFormatCombo.setSelectedItem(DateFormats.labelFor(PreferenceStore.dateOrder().getString()));
      }

      option = PreferenceStore.dateSeparator().getString();
      separatorCombo.setSelectedItem(option);
      noImageCheckBox.setSelected(noImage);
      updateImageRadios();
      linkCheckBox.setSelected(linked);
      nameField.setText(nameValue);
      codeField.setText(codeValue);
      countField.setText(Integer.toString(countValue));
      // Once a password is stored, the field opens blank and the checkbox unticked, so the stored
      // value is never shown back. Without a stored password, the checkbox is ticked whenever the
      // loaded value is non-empty.
      if(PreferenceStore.passwordValue().isSet()) {
         passwordValue = "";
      }

      showPasswordCheckBox.setSelected(!passwordValue.equals(""));
      passwordField.setText(passwordValue);
      setPasswordRowVisible();
   }

   /**
    * Lays out the section list on the left, the current page and the button row. It builds all
    * four pages before selectPage(0) so that page 0 exists. The list listener is attached only
    * after that first selection, so building fires no page switch. OK is the default button, so
    * Enter triggers a save.
    */
   private void initLayout() {
      this.setResizable(false);
      this.setSize((int)DisplayScale.scale(430.0F), (int)DisplayScale.scale(320.0F));
      // The section names are added in page-index order because the list index is passed straight
      // to selectPage.
      Vector sectionNames = new Vector();
      sectionNames.add(Messages.getString(labels[22]));
      sectionNames.add(Messages.getString(labels[20]));
      sectionNames.add(Messages.getString(labels[19]));
      sectionNames.add(Messages.getString(labels[18]));
      sectionList = new JList(sectionNames);
      JScrollPane sectionPane = new JScrollPane(sectionList);
      // Unlike the dialog size, the list's preferred size is not scaled.
      sectionPane.setPreferredSize(new Dimension(120, 40));
      sectionPane.setAlignmentX(Component.LEFT_ALIGNMENT);
      JPanel selectionPane = new JPanel();
      selectionPane.setLayout(new BoxLayout(selectionPane, BoxLayout.PAGE_AXIS));
      JLabel sectionLabel = new JLabel(Messages.getString(labels[17]));
      sectionLabel.setLabelFor(sectionList);
      selectionPane.add(sectionLabel);
      selectionPane.add(Box.createRigidArea(new Dimension(0, 5)));
      selectionPane.add(sectionPane);
      selectionPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      this.buildPages();
      this.selectPage(0);
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPane.add(Box.createHorizontalGlue());
      JButton resetButton = this.createButton(resetCommand);
      JButton cancelButton = this.createButton(cancelCommand);
      JButton okButton = this.createButton(okCommand);
      buttonPane.add(resetButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(okButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(cancelButton);
      Container mainPane = this.getContentPane();
      mainPane.add(selectionPane, labels[21]);
      mainPane.add(currentPage, labels[16]);
      mainPane.add(buttonPane, labels[15]);
      sectionList.addListSelectionListener(this);
      this.getRootPane().setDefaultButton(okButton);
      refreshControls();
   }

   /**
    * Builds every page from the static values, so loadSettings must have run first. The shared
    * field width is the scaled 220 times 1.3 on large displays; at scale 1 that is 220, or 286
    * when large. Height is fixed at 30 and the gap at 12.
    */
   private void buildPages() {
      double scaleFactor = DisplayScale.isLarge()?1.3D:1.0D;
      Dimension fieldSize = new Dimension((int)(DisplayScale.scale(220.0F) * scaleFactor), 30);
      int gapHeight = 12;
      this.buildGeneralPage(fieldSize, gapHeight);
      this.buildDisplayPage(fieldSize, gapHeight);
      this.buildDatePage(fieldSize, gapHeight);
      this.buildPasswordPage(fieldSize, gapHeight);
   }

   /**
    * Builds the credentials page as a label column and an input column placed side by side in
    * formPanel, with name, code and count rows. The password field and its hint are created here
    * but not added; setPasswordRowVisible attaches them at the end of the columns when the
    * checkbox is ticked.
    */
   private void buildPasswordPage(Dimension fieldSize, int gapHeight) {
      pageSecurity = this.newPage();
      int labelWidth = (int)DisplayScale.scale(65.0F);
      int fieldWidth = (int)DisplayScale.scale(160.0F);
      int boxHeight = (int)DisplayScale.scale(150.0F);
      int rowGap = (int)DisplayScale.scale(15.0F);
      labelsPanel = new OptionPanel(new Dimension(labelWidth, boxHeight), 1);
      inputsPanel = new OptionPanel(new Dimension(fieldWidth, boxHeight), 1);
      formPanel = new OptionPanel(new Dimension((int)fieldSize.getWidth(), 200), 0);
      // Shifts the label column down by a scaled 4 pixels before the first label.
      labelsPanel.addSpace(DisplayScale.spacer((int)DisplayScale.scale(4.0F)));
      labelsPanel.addLabel(Messages.getString(labels[45]));
      labelsPanel.addSpace(DisplayScale.spacer(rowGap));
      nameField = new TextInputField(this, null);
      inputsPanel.addComponent(nameField);
      inputsPanel.addComponent(DisplayScale.createGap());
      labelsPanel.addLabel(Messages.getString(labels[41]));
      labelsPanel.addSpace(DisplayScale.spacer(rowGap));
      codeField = new TextInputField(this, null);
      inputsPanel.addComponent(codeField);
      inputsPanel.addComponent(DisplayScale.createGap());
      labelsPanel.addLabel(Messages.getString(labels[42]));
      labelsPanel.addSpace(DisplayScale.spacer(rowGap));
      countField = new TextInputField(this, null);
      inputsPanel.addComponent(countField);
      inputsPanel.addComponent(DisplayScale.createGap());
      passwordField = new PasswordInputField(this, null);
      passwordField.enableInputMethods(true);
      showPasswordCheckBox = new JCheckBox(Messages.getString(labels[44]));
      showPasswordCheckBox.addActionListener(new PasswordToggleListener(this));
      // The hint text is a localized message followed by labels[30], the same suffix the size
      // radios get.
      passwordHintLabel = new JLabel(Messages.getString(labels[43]) + labels[30]);
      formPanel.addComponent(labelsPanel);
      formPanel.addComponent(inputsPanel);
      pageSecurity.addAll(new Component[]{this.createBoldLabel(Messages.getString(labels[18])), Box.createVerticalStrut(gapHeight), formPanel, showPasswordCheckBox});
   }

   /**
    * Appends the password hint and field to the two columns while the checkbox is ticked, and
    * removes them otherwise. Adding a component its container already holds moves it to the end
    * rather than duplicating it, and removing a missing one does nothing, so repeated calls are
    * harmless. Revalidating the columns and formPanel recomputes the page layout after the change.
    */
   private static void setPasswordRowVisible() {
      if(showPasswordCheckBox.isSelected()) {
         labelsPanel.addComponent(passwordHintLabel);
         inputsPanel.addComponent(passwordField);
         if(RuntimeFlags.debug) {
            labelsPanel.remove(passwordHintLabel);
            inputsPanel.remove(passwordField);
         }
      } else {
         labelsPanel.remove(passwordHintLabel);
         inputsPanel.remove(passwordField);
      }

      labelsPanel.revalidate();
      labelsPanel.repaint();
      formPanel.revalidate();
      formPanel.repaint();
   }

   /**
    * Builds the sizing page. The first row is the fixed-size radio with the percent field. The
    * second row is the other radio with an amount field and a unit combo. Both radios share one
    * ButtonGroup so exactly one is selected, and their texts get the labels[30] suffix.
    */
   private void buildGeneralPage(Dimension fieldSize, int gapHeight) {
      pageGeneral = this.newPage();
      OptionPanel sizeRadioRow = new OptionPanel(fieldSize, 0);
      OptionPanel sizeFieldRow = new OptionPanel(fieldSize, 0);
      OptionPanel optionRow = new OptionPanel(fieldSize, 0);
      OptionPanel styleRow = new OptionPanel(fieldSize, 0);
      OptionPanel extraRow = new OptionPanel(fieldSize, 0);
      fixedSizeRadio = sizeRadioRow.addRadio(Messages.getString(labels[9]), sizeMode.equals(Messages.getString(labels[9])));
      StringBuffer buffer = new StringBuffer(fixedSizeRadio.getText());
      buffer.append(labels[30]);
      fixedSizeRadio.setText(buffer.toString());
      sizeRadioRow.addLabel(Messages.getString(labels[28]));
      sizePercentField = sizeRadioRow.addSpinner(Integer.toString(sizePercent), 1, 100, 3);
      sizeRadioRow.addLabel(Messages.getString(labels[36]));
      sizeRadioRow.setLayout(new BoxLayout(sizeRadioRow, BoxLayout.X_AXIS));
      // Negative or zero amounts are shown as 0 here; saveSettings later raises them to 1.
      if(fixedAmount < 1) {
         fixedAmount = 0;
      }

      if(autoAmount < 1) {
         autoAmount = 0;
      }

      autoSizeRadio = sizeFieldRow.addRadio(Messages.getString(labels[34]), sizeMode.equals(labels[6]) || sizeMode.equals(labels[1]));
      StringBuffer autoPrompt = new StringBuffer(autoSizeRadio.getText());
      autoPrompt.append(labels[30]);
      autoSizeRadio.setText(autoPrompt.toString());
      sizeFieldRow.addLabel(Messages.getString(labels[25]));
      Vector unitChoices = new Vector();
      unitChoices.add(Messages.getString(labels[31]));
      unitChoices.add(Messages.getString(labels[27]));
      String amount;
      String activeUnit;
      // In mode labels[1] the amount field shows autoAmount with the second unit. Any other mode
      // shows fixedAmount with the first unit, which keeps this page consistent with how
      // saveSettings maps unit to mode.
      if(sizeMode.equals(labels[1])) {
         amount = Integer.toString(autoAmount);
         activeUnit = Messages.getString(labels[27]);
         if(RuntimeFlags.debug) {
            amount = Integer.toString(fixedAmount);
            activeUnit = Messages.getString(labels[31]);
         }
      } else {
         amount = Integer.toString(fixedAmount);
         activeUnit = Messages.getString(labels[31]);
      }

      unitAmountField = sizeFieldRow.addSpinner(amount, 1, 100, 3);
      sizeFieldRow.addLabel(" ");
      unitCombo = sizeFieldRow.addCombo(unitChoices, activeUnit);
      unitCombo.addItemListener(new UnitChangeListener(this));
      boolean selected = sizeMode.equals(Messages.getString(labels[9]));
      fixedSizeRadio.setSelected(selected);
      autoSizeRadio.setSelected(!selected);
      sizeModeGroup = new ButtonGroup();
      sizeModeGroup.add(fixedSizeRadio);
      sizeModeGroup.add(autoSizeRadio);
      optionCheckBox = optionRow.addCheckBox(Messages.getString(labels[26]), optionEnabled);
      Vector styleChoices = new Vector();
      styleChoices.add(Messages.getString(labels[24]));
      styleChoices.add(Messages.getString(labels[35]));
      styleRow.addLabel(Messages.getString(labels[23]));
      styleCombo = styleRow.addCombo(styleChoices, styleChoice);
      styleRow.addLabel(Messages.getString(labels[33]));
      extraCheckBox = extraRow.addCheckBox(Messages.getString(labels[29]), extraEnabled);
      pageGeneral.addAll(new Component[]{this.createBoldLabel(Messages.getString(labels[32])), Box.createVerticalStrut(gapHeight), sizeRadioRow, sizeFieldRow, optionRow, styleRow, extraRow});
   }

   /**
    * Builds the image page: an icon label, four image radios in one group, the "no image" checkbox
    * and the link checkbox. The stored style chooses the icon key and the radio that starts
    * selected; a style matching no label leaves the key empty.
    */
   private void buildDisplayPage(Dimension fieldSize, int gapHeight) {
      boolean debug = RuntimeFlags.debug;
      pageDisplay = this.newPage();
      OptionPanel imageRow = new OptionPanel(fieldSize, 0);
      String labelNone = Messages.getString(labels[12]);
      String labelOne = Messages.getString(labels[8]);
      String labelTwo = Messages.getString(labels[5]);
      String labelThree = Messages.getString(labels[4]);
      String imageKey = "";
      // Without debug the first match wins. With debug all four labels are still tested, so a
      // later match overrides an earlier one.
      keySelection: {
         if(imageStyle.equals(labelNone)) {
            imageKey = "";
            if(!debug) {
               break keySelection;
            }
         }

         if(imageStyle.equals(labelOne)) {
            imageKey = iconKeyOne;
            if(!debug) {
               break keySelection;
            }
         }

         if(imageStyle.equals(labelTwo)) {
            imageKey = iconKeyTwo;
            if(!debug) {
               break keySelection;
            }
         }

         if(imageStyle.equals(labelThree)) {
            imageKey = iconKeyThree;
         }
      }

      iconLabel = imageRow.addIconLabel(imageKey, new ImageIcon(DisplayScale.getIconDir() + labels[10]));
      imageNoneRadio = imageRow.addRadio(labelNone, imageStyle.equals(labelNone));
      imageRadioOne = imageRow.addRadio(labelOne, imageStyle.equals(labelOne));
      imageRadioTwo = imageRow.addRadio(labelTwo, imageStyle.equals(labelTwo));
      imageRadioThree = imageRow.addRadio(labelThree, imageStyle.equals(labelThree));
      imageGroup = new ButtonGroup();
      imageGroup.add(imageNoneRadio);
      imageGroup.add(imageRadioOne);
      imageGroup.add(imageRadioTwo);
      imageGroup.add(imageRadioThree);
      imageNoneRadio.addActionListener(new ImageNoneListener(this));
      imageRadioOne.addActionListener(new ImageOneListener(this));
      imageRadioTwo.addActionListener(new ImageTwoListener(this));
      imageRadioThree.addActionListener(new ImageThreeListener(this));
      OptionPanel noImageRow = new OptionPanel(fieldSize, 0);
      noImageCheckBox = noImageRow.addCheckBox(Messages.getString(labels[14]), noImage);
      // This dialog is the checkbox's listener, so toggling it reaches the last branch of
      // actionPerformed.
      noImageCheckBox.addActionListener(this);
      OptionPanel linkRow = new OptionPanel(fieldSize, 0);
      linkCheckBox = linkRow.addCheckBox(Messages.getString(labels[11]), linked);
      pageDisplay.addAll(new Component[]{this.createBoldLabel(Messages.getString(labels[13])), Box.createVerticalStrut(gapHeight), iconLabel, imageNoneRadio, imageRadioOne, imageRadioTwo, imageRadioThree, noImageRow, linkRow});
   }

   /**
    * Builds the date page. The three order radios start unselected until refreshControls selects
    * one from the stored order. The format combo is filled by DateFormats.buildList from the
    * current time and the stored order, and the separator combo's listener is given the separator
    * in effect when the page was built.
    */
   private void buildDatePage(Dimension fieldSize, int gapHeight) {
      pageDate = this.newPage();
      pageDate.add(this.createBoldLabel(Messages.getString(labels[19])));
      pageDate.add(Box.createVerticalStrut(gapHeight));
      pageDate.addLabel(Messages.getString(labels[49]));
      dateOrderRadioA = pageDate.addRadio(dateOrderKeyA, false);
      dateOrderRadioB = pageDate.addRadio(dateOrderKeyB, false);
      dateOrderRadioC = pageDate.addRadio(dateOrderKeyC, false);
      ActionListener orderListener = new DateOrderListener(this);
      dateOrderRadioA.addActionListener(orderListener);
      dateOrderRadioB.addActionListener(orderListener);
      dateOrderRadioC.addActionListener(orderListener);
      dateOrderGroup = new ButtonGroup();
      dateOrderGroup.add(dateOrderRadioA);
      dateOrderGroup.add(dateOrderRadioB);
      dateOrderGroup.add(dateOrderRadioC);
      String initialFormat = PreferenceStore.dateFormat().getString();
      String initialSeparator = PreferenceStore.dateSeparator().getString();
      Vector formats = DateFormats.buildList(Calendar.getInstance().getTime(), PreferenceStore.dateOrder().getString());
      OptionPanel formatRow = new OptionPanel(fieldSize, 0);
      dateFormatCombo = formatRow.addCombo(formats, initialFormat);
      OptionPanel separatorRow = new OptionPanel(fieldSize, 0);
      separatorRow.addLabel(labels[48]);
      separatorCombo = separatorRow.addCombo(Messages.dateSeparators, initialSeparator);
      separatorCombo.addItemListener(new DateSeparatorListener(this, initialSeparator));
      pageDate.add(separatorRow);
      pageDate.add(formatRow);
      pageDate.add(Box.createVerticalStrut(gapHeight));
      OptionPanel lockRow = new OptionPanel(fieldSize, 0);
      lockCheckBox = lockRow.addCheckBox(labels[47], locked);
      pageDate.add(lockCheckBox);
   }

   /**
    * Every page is a 240 by 200 panel with a deeper top margin, so the pages line up when swapped.
    */
   private OptionPanel newPage() {
      OptionPanel page = new OptionPanel(new Dimension(240, 200), 1);
      page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
      return page;
   }

   /**
    * The button text is also its action command, which is why actionPerformed compares against the
    * command constants.
    */
   private JButton createButton(String name) {
      JButton button = new JButton(name);
      button.setActionCommand(name);
      button.addActionListener(this);
      return button;
   }

   /**
    * Keeps the default font family and size and only switches to bold.
    */
   private JLabel createBoldLabel(String text) {
      JLabel label = new JLabel(text);
      label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
      return label;
   }

   /**
    * Refills the format combo for the order chosen by the radios, or does nothing before the combo
    * exists, as during the first loadSettings. The previous position is kept, so the second
    * pattern stays selected after the order changes. With no prior selection, the label for the
    * order is chosen instead.
    */
   private static void rebuildDateFormats() {
      boolean debug = RuntimeFlags.debug;
      if(null != dateFormatCombo) {
         String order;
         orderSelection: {
            if(dateOrderRadioA.isSelected()) {
               order = labels[2];
               if(!debug) {
                  break orderSelection;
               }
            }

            if(dateOrderRadioB.isSelected()) {
               order = labels[3];
               if(debug) {
                  order = labels[7];
               }
            } else {
               order = labels[7];
            }
         }

         int index = dateFormatCombo.getSelectedIndex();
         dateFormatCombo.removeAllItems();
         Vector formats = DateFormats.buildList(Calendar.getInstance().getTime(), order);
         Iterator it = formats.iterator();

         // Without debug every generated entry is added before the saved index is restored. With
         // debug only the first entry is added and the order label is selected.
         while(true) {
            if(!it.hasNext()) {
               if(index != -1) {
                  dateFormatCombo.setSelectedIndex(index);
                  if(!debug) {
                     return;
                  }
               }
               break;
            }

            String item = (String)it.next();
            dateFormatCombo.addItem(item);
            if(debug) {
               break;
            }
         }

         dateFormatCombo.setSelectedItem(DateFormats.labelFor(order));
      }

   }

   // First stage of decoding an obfuscated string constant.
   private static char[] toXorChars(String raw) {
      // A one-character input is XORed with a fixed constant and longer inputs pass through as
      // they are. The array is handed on for decodeToString to change in place.
      char[] data = raw.toCharArray();
      if(data.length == 1) {
         data[0] ^= 0x22;
      }

      return data;
   }

   // Second stage: XORs each char with a repeating five-value key.
   private static String decodeToString(char[] data) {
      // The key for each character depends on its position modulo 5, so the same five values
      // repeat along the string. The result is interned, so equal decoded texts share one String
      // instance.
      for(int index = 0; index < data.length; index++) {
         int key;
         switch(index % 5) {
         case 0:
            key = 69;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 51;
            break;
         case 3:
            key = 46;
            break;
         default:
            key = 34;
         }

         data[index] = (char)(data[index] ^ key);
      }

      return (new String(data)).intern();
   }

   /**
    * Package-level entry point so that other classes, such as the password toggle's listener, can
    * re-apply the password row.
    */
   static void refreshPasswordRow() {
      setPasswordRowVisible();
   }

   /**
    * These package-level accessors give other classes in the package access to the static amounts,
    * widgets and icon keys that the builders create.
    */
   static int getAutoAmount() {
      return autoAmount;
   }

   static NumericField getAutoAmountField() {
      return unitAmountField;
   }

   static int getFixedAmount() {
      return fixedAmount;
   }

   static JLabel getIconLabel() {
      return iconLabel;
   }

   static String getIconKeyOne() {
      return iconKeyOne;
   }

   static String getIconKeyTwo() {
      return iconKeyTwo;
   }

   static String getIconKeyThree() {
      return iconKeyThree;
   }

   /**
    * Package-level entry point for refilling the date-format combo from outside the class.
    */
   static void refreshDateFormats() {
      rebuildDateFormats();
   }

   static JComboBox getSeparatorCombo() {
      return separatorCombo;
   }

   static Dimension getDefaultFieldSize() {
      return defaultFieldSize;
   }

   static {
      // Built first because the button, icon and date-order fields below, and every later method,
      // index into this table.
      labels = new String[]{
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")),
         decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars(""))};
      // Starting at 2 lets the first showDialog call through, since only 0 makes it return early.
      result = 2;
      // Button and key texts are resolved through Messages once, at class load, so they keep that
      // lookup for the whole run.
      cancelCommand = Messages.getString(decodeToString(toXorChars("")));
      okCommand = Messages.getString(decodeToString(toXorChars("")));
      resetCommand = Messages.getString(decodeToString(toXorChars("")));
      iconKeyOne = Messages.getString(decodeToString(toXorChars("")));
      iconKeyTwo = Messages.getString(decodeToString(toXorChars("")));
      iconKeyThree = Messages.getString(decodeToString(toXorChars("")));
      currentPage = null;
      pageGeneral = null;
      pageDisplay = null;
      pageDate = null;
      pageSecurity = null;
      labelsPanel = null;
      inputsPanel = null;
      formPanel = null;
      selectedPage = 0;
      sizePercentField = null;
      fixedSizeRadio = null;
      autoSizeRadio = null;
      unitAmountField = null;
      unitCombo = null;
      sizeModeGroup = null;
      optionCheckBox = null;
      styleCombo = null;
      extraCheckBox = null;
      iconLabel = null;
      imageNoneRadio = null;
      imageRadioOne = null;
      imageRadioTwo = null;
      imageRadioThree = null;
      imageGroup = null;
      separatorCombo = null;
      dateFormatCombo = null;
      dateOrderRadioA = null;
      dateOrderRadioB = null;
      dateOrderRadioC = null;
      dateOrderGroup = null;
      lockCheckBox = null;
      noImageCheckBox = null;
      linkCheckBox = null;
      nameField = null;
      codeField = null;
      countField = null;
      passwordField = null;
      showPasswordCheckBox = null;
      passwordHintLabel = null;
      // A fixed 180 by 20 size, exposed through getDefaultFieldSize.
      defaultFieldSize = new Dimension(180, 20);
      requireCredentials = false;
      dateOrderKeyA = Messages.getString(decodeToString(toXorChars("")));
      dateOrderKeyB = Messages.getString(decodeToString(toXorChars("")));
      dateOrderKeyC = Messages.getString(decodeToString(toXorChars("")));
   }
}
