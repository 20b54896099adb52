/*
 * Builds a Swing panel that edits the cash-drawer entries of a JavaPOS XML registry through a
 * SimpleXmlRegPopulator. initData fills the device-name combo from CashDrawer entries, and the
 * printer combo from POSPrinter entries whose product appears in ConfigureUtil's node list with
 * IsSupportCashBox set to "true". Picking a name runs actionPerformed, then CheckDeviceName and
 * selectAlternateName, which enable the settings and load that entry's Uses and Drawer values.
 * Save rewrites every entry with the selected one updated or a new one appended, and delete
 * rewrites them without it. The new and modify dialogs report back through windowClosed, and the
 * combos, populator and flag are static, so every instance shares them.
 */
package com.rallelia.utility.configuration;

import com.rallelia.util.ByJavaPOSConst;
import com.rallelia.util.ConfigureUtil;
import com.snbc.xtjc.utils.StringUtils;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 钱箱设置的面板
 * 
 */
public class CashDrawerPanel extends JPanel implements ActionListener, WindowListener {
	private static final long serialVersionUID = 1L;
	/**
	 * One registry reader shared by all instances; each load() rereads the registry, and
	 * getEntries() then returns the entries of that latest load.
	 */
	private static SimpleXmlRegPopulator simpleXmlRegPopulator = new SimpleXmlRegPopulator();
	/**
	 * Drawer numbers offered; selectAlternateName preselects "1" before looking for a stored
	 * value.
	 */
	private static String[] strArrDrawer = { "1", "2" };

	private JPanel panel_configure = new JPanel();
	private JPanel panel_deviceset = new JPanel();

	private JLabel jlabel1 = new JLabel("Device Name: ");
	private JLabel jlabel3 = new JLabel("Uses Printer:  ");
	private JLabel jlabel4 = new JLabel("Drawer:  ");

	/**
	 * Static so that the static initData and CheckDeviceName can reach them; a second panel would
	 * reuse these same components.
	 */
	private static JComboBox comboDeviceName = new JComboBox();
	private static JComboBox comboUsesPrinter = new JComboBox();
	private static JComboBox comboDrawer = new JComboBox(strArrDrawer);

	private JButton jb_new_device = new JButton("new ...");
	private JButton jb_modify_device = new JButton("modify...");
	private JButton jb_delete_device = new JButton("delete...");
	private static JButton jb_save = new JButton("Save");
	private JButton jb_exit = new JButton("Exit");
	private static JTextField jtext = new JTextField(35);

	private InputDeviceNameJDialog input_device_name_jframe;
	private ModifyDeviceNameJDialog modify_device_name_jframe;

	/**
	 * Read by CheckDeviceName: 1 disables the settings, 0 enables them, and any other value
	 * changes nothing.
	 */
	private static int isDeviceNameNull = 1; // 1:null, 0:not null
	/**
	 * Holds the name returned by the last "new" dialog that was accepted.
	 */
	private String strDeviceName;
	@SuppressWarnings("unused")
	private Boolean haveSave = false;

	/**
	 * 构造函数
	 */
	public CashDrawerPanel() {
		// The panels are built first, so comboDeviceName already has this panel as listener when
		// initData changes its selection, and that change runs actionPerformed.
		DrawPanelConfigure(); // 配置面板
		// Null layout: every child is placed by the setBounds calls below.
		this.setLayout(null);
		panel_configure.setBounds(10, 10, 565, 100);
		this.add(panel_configure);

		DrawPanelDeviceSet(); // 钱箱设置属性
		panel_deviceset.setBounds(10, 120, 565, 288);
		this.add(panel_deviceset);

		initData(); // 初始化数据
	}

	/**
	 * 配置面板
	 */
	private void DrawPanelConfigure() {
		this.setBounds(0, 0, 600, 500);
		panel_configure.setBorder(new TitledBorder("Configure"));

		// 下拉列表的设备名
		comboDeviceName.setBounds(100, 21, 180, 23);
		comboDeviceName.setPreferredSize(new Dimension(200, 23));
		// This empty item stands for no selection; initData puts it back after removeAllItems.
		comboDeviceName.addItem("");
		panel_configure.setLayout(null);

		// --Device Name： 标签，右对齐
		jlabel1.setBounds(10, 25, 90, 15);
		jlabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_configure.add(jlabel1);

		panel_configure.add(comboDeviceName);
		// Every selection change, including those made by initData and selectAlternateName, comes
		// back through actionPerformed.
		comboDeviceName.addActionListener(this);

		// new
		jb_new_device.setBounds(290, 21, 75, 23);
		panel_configure.add(jb_new_device);
		jb_new_device.addActionListener(this);

		// modify
		jb_modify_device.setBounds(375, 21, 87, 23);
		panel_configure.add(jb_modify_device);
		jb_modify_device.addActionListener(this);

		// delete
		jb_delete_device.setBounds(473, 21, 81, 23);
		panel_configure.add(jb_delete_device);
		jb_delete_device.addActionListener(this);

		// Read-only description line, filled or cleared only by CheckDeviceName.
		jtext.setBounds(100, 65, 390, 21);
		panel_configure.add(jtext);
		jtext.setEditable(false);
	}

	/**
	 * 钱箱设置属性
	 */
	private void DrawPanelDeviceSet() {
		panel_deviceset.setBorder(new TitledBorder("Device Setting"));
		panel_deviceset.setLayout(null);

		comboUsesPrinter.setBounds(137, 20, 194, 23);
		comboUsesPrinter.setPreferredSize(new Dimension(200, 23));

		comboDrawer.setBounds(137, 60, 194, 23);
		comboDrawer.setPreferredSize(new Dimension(200, 23));

		// 中间面板，包括使用的打印机和钱箱号
		JPanel center_panel = new JPanel();
		center_panel.setBounds(6, 17, 350, 190);
		center_panel.setLayout(null);

		// --Uses Printer： 标签，右对齐
		jlabel3.setBounds(10, 20, 124, 15);
		jlabel3.setHorizontalAlignment(SwingConstants.RIGHT);// 设置文本水平对齐
		center_panel.add(jlabel3);
		center_panel.add(comboUsesPrinter);

		// --Drawer： 标签，右对齐
		jlabel4.setBounds(10, 63, 124, 15);
		jlabel4.setHorizontalAlignment(SwingConstants.RIGHT);// 设置文本水平对齐
		center_panel.add(jlabel4);
		center_panel.add(comboDrawer);

		panel_deviceset.add(center_panel);

		// 右边面板，包括：保存，退出
		JPanel right_panel = new JPanel();
		right_panel.setBounds(393, 30, 150, 216);
		right_panel.setPreferredSize(new Dimension(150, 140));

		// Five rows of one column; with 216 px of height and four 15 px gaps, each row is about
		// (216 - 60) / 5 ≈ 31 px tall.
		right_panel.setLayout(new GridLayout(5, 1, 5, 15));
		right_panel.add(jb_save);
		// Stays disabled until CheckDeviceName sees a selected name; saveDataToXml still checks
		// the name and printer itself.
		jb_save.setEnabled(false);
		right_panel.add(jb_exit);

		jb_save.addActionListener(this);
		jb_exit.addActionListener(this);

		// Filler panels take grid rows so the two buttons keep row height instead of stretching.
		right_panel.add(new JPanel());
		right_panel.add(new JPanel());

		panel_deviceset.add(right_panel);
	}

	/**
	 * 事件处理
	 */
	public void actionPerformed(ActionEvent ev) {
		// Dispatches on which component fired; all buttons and the device-name combo share this
		// listener.
		if (ev.getSource() == comboDeviceName) {// 下拉列表的设备名（Device Name）
			// Selection becomes null when selectAlternateName sets index -1, which fires this
			// handler a second time; returning here stops that nested call.
			if (comboDeviceName.getSelectedItem() == null) {
				return;
			}
			// An empty item means no device is selected.
			if ((comboDeviceName.getSelectedItem().toString()).equals("")) {
				isDeviceNameNull = 1;// set config disable
			} else {
				isDeviceNameNull = 0;// set config enable
			}
			// Enabling or disabling comes before loading, so selectAlternateName fills controls
			// that are already in the right state.
			CheckDeviceName();
			selectAlternateName();// 选择加载钱箱配置属性

		} else if (ev.getSource() == jb_new_device) { // new
			/* New cash drawer window pop */
			input_device_name_jframe = new InputDeviceNameJDialog(1);
			// The dialog's outcome is handled in windowClosed, since this panel listens to the
			// dialog's window events.
			input_device_name_jframe.addWindowListener(this);

		} else if (ev.getSource() == jb_modify_device) { // modify
			/* Modify device name window pop */
			if (comboDeviceName.getSelectedItem() == null) {
				return;
			}
			// An empty item means no device is selected.
			if (comboDeviceName.getSelectedItem().toString().equals("")) {
				return;
			}
			// The current name is handed to the dialog; windowClosed swaps it in the combo if the
			// dialog reports a save.
			modify_device_name_jframe = new ModifyDeviceNameJDialog(comboDeviceName.getSelectedItem().toString());
			modify_device_name_jframe.addWindowListener(this);

		} else if (ev.getSource() == jb_delete_device) { // delete
			/* confirm cash drawer delete */
			if (comboDeviceName.getSelectedItem() == null) {
				return;
			}
			// An empty item means no device is selected.
			if (comboDeviceName.getSelectedItem().toString().equals("")) {
				return;
			}
			String strConfirmMessage = "Deleting Device Name <" + comboDeviceName.getSelectedItem().toString() + ">"
					+ "\n" + "Are you sure";
			Object[] possibilities = { "Yes", "No" };
			// showOptionDialog returns the index of the chosen button, so "Yes" (index 0) matches
			// YES_OPTION, while closing the dialog gives CLOSED_OPTION and deletes nothing.
			int intChoose = JOptionPane.showOptionDialog(null, strConfirmMessage, "Confirm Deletion",
					JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, possibilities,
					possibilities[0]);
			if (intChoose == JOptionPane.YES_OPTION) {
				// Captured before removeItemAt, because the selection changes once the item is
				// gone.
				String comboName = comboDeviceName.getSelectedItem().toString();
				// The item is removed from the combo before the file is rewritten; a failed save
				// is reported to the user.
				comboDeviceName.removeItemAt(comboDeviceName.getSelectedIndex());
				if (comboDeviceName.getItemCount() > 0) {
					// Selects the first item, usually the empty one, whose action event disables
					// the settings.
					comboDeviceName.setSelectedIndex(0);
				}
				// 清空数据
				comboUsesPrinter.setSelectedIndex(-1);
				comboDrawer.setSelectedIndex(-1);
				CheckDeviceName();
				// Rewrites the registry from a fresh load, so entries saved by other actions are
				// kept.
				deleteCashToXml(comboName);
			}
		} else if (ev.getSource() == jb_exit) {
			// Ends the whole JVM, not only this panel; unsaved changes are dropped.
			System.exit(0);
		} else if (ev.getSource() == jb_save) {
			saveDataToXml();
		}
	}

	public void windowActivated(WindowEvent event) {
	}
	
	/**
	 * 窗口关闭
	 */
	public void windowClosed(WindowEvent ev) {
		// Both dialogs are matched by reference, so only the most recently opened dialog of each
		// kind is recognised.
		if (ev.getSource() == input_device_name_jframe) {
			// An IS_CHOOSE_OK value of 0 leaves the combo unchanged.
			if (input_device_name_jframe.IS_CHOOSE_OK == 0) {
				return;
			}
			strDeviceName = input_device_name_jframe.getName();
			// CheckName returns false for any existing item, including the empty one, so an empty
			// name is rejected too.
			if (!CheckName(strDeviceName, comboDeviceName)) {
				String strConfirmMessage = "Name <" + strDeviceName + "> is invalid because it already exists";
				Object[] possibilities = { "OK" };
				JOptionPane.showOptionDialog(null, strConfirmMessage, "Confirm Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, possibilities,possibilities[0]);
				return;
			}
			
			// The name exists only in the combo until Save; selecting it runs actionPerformed,
			// which finds no registry entry and leaves the printer unselected and the drawer at
			// "1".
			comboDeviceName.addItem(strDeviceName);
			comboDeviceName.setSelectedIndex(comboDeviceName.getItemCount() - 1);
		} else if (ev.getSource() == modify_device_name_jframe) {
			// The name is read before any change so removeItem deletes the entry being renamed;
			// the dialog has already renamed a saved entry, so Save updates it in place.
			String oldDeviceName = comboDeviceName.getSelectedItem().toString();
			if (modify_device_name_jframe.getIsSave()) {
				comboDeviceName.removeItem(oldDeviceName);
				comboDeviceName.addItem(modify_device_name_jframe.getName());
				comboDeviceName.setSelectedItem(modify_device_name_jframe.getName());
			}
		}
	}

	/**
	 * 初始化面板上的打印机和钱箱
	 */
	public static void initData() {
		// Reloads so the combos reflect the registry as it is now; later methods read this same
		// populator.
		simpleXmlRegPopulator.load();
		comboUsesPrinter.removeAllItems();
		comboDeviceName.removeAllItems();
		// Puts back the empty no-selection item at index 0 after the combo is cleared.
		comboDeviceName.addItem("");
		//获取到打印机上的本地打印机
		NodeList nodeListPrinter = ConfigureUtil.getNodeList();

		Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
		while (entries.hasMoreElements()) {
			JposEntry entry = (JposEntry) entries.nextElement();
			// A printer is offered only if its productName equals some node's ActualPrinterName
			// with IsSupportCashBox "true"; if two such nodes match, its logical name is added
			// twice.
			if ((entry.getPropertyValue("deviceCategory").toString()).equals("POSPrinter")) {
				for (int i = 0; i < nodeListPrinter.getLength(); i++) {
					Element pr = (Element) nodeListPrinter.item(i);
					String prn = pr.getAttribute("ActualPrinterName");
					if (prn.equals(entry.getPropertyValue("productName"))) {
						String isSupportCashBox = pr.getAttribute("IsSupportCashBox");
						if ("true".equals(isSupportCashBox)) {
							comboUsesPrinter.addItem(entry.getPropertyValue("logicalName").toString());
						}
					}
				}
			}
		}
		// Clears selections so nothing carries over from before the reload.
		comboUsesPrinter.setSelectedIndex(-1);
		comboDrawer.setSelectedIndex(-1);

		// Keeps the cash-drawer entries so the first one's settings can be found after the combo
		// is filled.
		Vector<JposEntry> vector = new Vector<JposEntry>();
		Enumeration<?> entries2 = simpleXmlRegPopulator.getEntries();
		while (entries2.hasMoreElements()) {
			JposEntry entry = (JposEntry) entries2.nextElement();
			if ((entry.getPropertyValue("deviceCategory").toString()).equals("CashDrawer")) {
				comboDeviceName.addItem(entry.getPropertyValue("logicalName").toString());
				vector.add(entry);
			}
		}
		// Select the first cash drawer (index 0 is the empty item) and load its settings.
		if (comboDeviceName.getItemCount() > 1) {
			// Index 1 is the first drawer, because index 0 is the empty item.
			comboDeviceName.setSelectedIndex(1);
			isDeviceNameNull = 0;
			// Set config.
			CheckDeviceName();
			// Every entry is checked, so if several share the selected name, the last one's values
			// stay selected.
			for (int i = 0; i < vector.size(); i++) {
				if (StringUtils.isNotNull(vector.get(i).getLogicalName()) && vector.get(i).getLogicalName().equals(comboDeviceName.getSelectedItem().toString())) {
					// On a non-editable JComboBox, a value that is not in the list leaves the
					// selection as it was.
					comboUsesPrinter.setSelectedItem(vector.get(i).getPropertyValue("Uses"));
					comboDrawer.setSelectedItem(vector.get(i).getPropertyValue("Drawer"));
				}
			}
		}
	}

	/**
	 * 检测设备名
	 */
	private static void CheckDeviceName() {
		// With the name empty, the settings are disabled and the description is cleared; Save is
		// not switched off here.
		if (1 == isDeviceNameNull) // device name is null
		{
			comboUsesPrinter.setEnabled(false);// disable config
			comboDrawer.setEnabled(false);// disable config

			jtext.setText("");// clear previous information
		} else if (isDeviceNameNull == 0) // device name is not null
		{
			comboUsesPrinter.setEnabled(true);// enable config
			comboDrawer.setEnabled(true);
			jb_save.setEnabled(true);
			// Description text built from the vendor constant.
			jtext.setText(ByJavaPOSConst.VENDOR_NAME + " POS Cash Drawer");// show the device description
		}
	}

	/**
	 * 选择加载钱箱配置属性
	 */
	private void selectAlternateName() {
		// Resets first, so a name with no registry entry shows no printer and drawer "1".
		comboUsesPrinter.setSelectedIndex(-1);
		comboDrawer.setSelectedItem("1");

		// Reloads so values saved since the last load are used.
		simpleXmlRegPopulator.load();
		if (isDeviceNameNull != 1) {
			Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
			while (entries.hasMoreElements()) {
				JposEntry entry = (JposEntry) entries.nextElement();
				// Matches by logical name across all categories; a printer with the same logical
				// name would also be read.
				if ((entry.getLogicalName()).equals(comboDeviceName.getSelectedItem().toString())) {
					comboUsesPrinter.setSelectedItem(entry.getPropertyValue("Uses").toString());
					comboDrawer.setSelectedItem(entry.getPropertyValue("Drawer").toString());
				}
			}
		} else {
			// Setting index -1 fires actionPerformed again with a null selection, which returns at
			// its first check.
			comboDeviceName.setSelectedIndex(-1);
		}
	}

	/**
	 * 保存XML
	 */
	private void saveDataToXml() {
		// Saving needs both a device name and a printer; a missing one beeps, shows a message and
		// writes nothing.
		if (comboDeviceName.getSelectedItem() == null || StringUtils.isNull(comboDeviceName.getSelectedItem().toString())) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, "Please input new device", "INFORMATION_MESSAGE", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (comboUsesPrinter.getSelectedItem() == null || StringUtils.isNull(comboUsesPrinter.getSelectedItem().toString())) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, "Please choose printer", "INFORMATION_MESSAGE", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// Existence is checked against the entries from the previous load, before the reload
		// below.
		Boolean isEntryExist = false; // false is new entry,true is old entry
		Enumeration<?> e1 = simpleXmlRegPopulator.getEntries();
		while (e1.hasMoreElements()) {
			JposEntry _se = (JposEntry) e1.nextElement();
			if (_se.getLogicalName().equals(comboDeviceName.getSelectedItem().toString())) {
				isEntryExist = true; // old entry
			}
		}
		simpleXmlRegPopulator.load();
		Vector<JposEntry> vector = new Vector<JposEntry>();

		// Every entry is copied into the vector, with the matching one updated in place, so saving
		// keeps all other devices.
		Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
		while (entries.hasMoreElements()) {
			JposEntry entry = (JposEntry) entries.nextElement();
			if (entry.getLogicalName().equals(comboDeviceName.getSelectedItem().toString())) {
				entry = getUpdateJposEntryValue(entry);
			}
			vector.add(entry);
		}
		// A name not found in the registry becomes a new entry built from the form.
		if (!isEntryExist) {// isEntryExist == false , is a new added cash drawer
			JposEntry entry = getJposEntryValue();
			vector.add(entry);
		}
		try {
			// Writes the whole vector back; on failure the combos keep what the user entered.
			simpleXmlRegPopulator.save(vector.elements());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Only windowClosed acts; the other WindowListener callbacks do nothing.
	 */
	public void windowClosing(WindowEvent event) {
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}

	/**
	 * Returns false if any item equals deviceName, otherwise true; for example, "" fails because
	 * of the empty item at index 0.
	 */
	private boolean CheckName(String deviceName, JComboBox combo) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).toString().equals(deviceName)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取钱箱配置
	 * 
	 * @return
	 */
	private JposEntry getJposEntryValue() {
		// Builds a complete cash-drawer entry from the form for a name not yet in the registry.
		JposEntry entry = new SimpleEntry();
		entry.addProperty("logicalName", (comboDeviceName.getSelectedItem().toString()));
		entry.addProperty("serviceInstanceFactoryClass", "com.rallelia.ByJposServiceInstanceFactory");
		entry.addProperty("serviceClass", "com.rallelia.cash.BaseCashDrawerService");

		entry.addProperty("vendorName", ByJavaPOSConst.FULL_NAME);
		entry.addProperty("vendorURL", ByJavaPOSConst.URL);
		entry.addProperty("deviceCategory", "CashDrawer");
		entry.addProperty("jposVersion", "1.14");
		entry.addProperty("productName", "CashDrawer");
		entry.addProperty("productDescription", "Standerd CashDrawer");
		entry.addProperty("productURL", ByJavaPOSConst.URL);

		// Uses stores the printer's logical name, which later links this drawer back to that
		// printer entry.
		entry.addProperty("Uses", comboUsesPrinter.getSelectedItem().toString());
		entry.addProperty("Drawer", comboDrawer.getSelectedItem().toString());
		// Fixed defaults written for every new entry, whatever the form holds.
		entry.addProperty("OpenIfPinHigh", "False");// default no
		entry.addProperty("PulseOffTime", "64");// default 64
		entry.addProperty("PulseOnTime", "16");// default 16

		// Copies connection, trace and heartbeat properties from the printer entry whose logical
		// name equals Uses, so the drawer entry carries the same settings; if none matches, these
		// properties are absent.
		simpleXmlRegPopulator.load();
		Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
		while (entries.hasMoreElements()) {
			JposEntry se = (JposEntry) entries.nextElement();
			if ((se.getLogicalName()).equals(comboUsesPrinter.getSelectedItem().toString())) {
				entry.addProperty("IOType", se.getPropertyValue("IOType"));
				entry.addProperty("IOPort", se.getPropertyValue("IOPort"));
				entry.addProperty("BaudRate", se.getPropertyValue("BaudRate"));
				entry.addProperty("DataBits", se.getPropertyValue("DataBits"));
				entry.addProperty("Parity", se.getPropertyValue("Parity"));
				entry.addProperty("StopBits", se.getPropertyValue("StopBits"));
				entry.addProperty("UsbDevID", se.getPropertyValue("UsbDevID"));
				entry.addProperty("EthIPAddr", se.getPropertyValue("EthIPAddr"));
				entry.addProperty("Model", se.getPropertyValue("Model"));
				entry.addProperty("TraceDir", se.getPropertyValue("TraceDir"));
				entry.addProperty("TraceFile", se.getPropertyValue("TraceFile"));
				entry.addProperty("TraceImmediate", se.getPropertyValue("TraceImmediate"));
				entry.addProperty("TraceLevel", se.getPropertyValue("TraceLevel"));
				entry.addProperty("TraceMaxDays", se.getPropertyValue("TraceMaxDays"));
				entry.addProperty("TraceMaxSize", se.getPropertyValue("TraceMaxSize"));
				entry.addProperty("Heartbeat Poll Time", se.getPropertyValue("Heartbeat Poll Time"));
			}
		}
		return entry;
	}

	/**
	 * 更新钱箱XML内容
	 * 
	 * @param entry
	 * @return
	 */
	private JposEntry getUpdateJposEntryValue(JposEntry entry) {
		// Overwrites the name, productName, Uses and Drawer of an existing entry from the form;
		// productName takes the printer's logical name.
		entry.modifyPropertyValue("logicalName", (comboDeviceName.getSelectedItem().toString()));
		entry.modifyPropertyValue("productName", comboUsesPrinter.getSelectedItem().toString());
		entry.modifyPropertyValue("Uses", comboUsesPrinter.getSelectedItem().toString());
		entry.modifyPropertyValue("Drawer", comboDrawer.getSelectedItem().toString());

		// Reloading here replaces the populator's entries while saveDataToXml is still building
		// its vector from the earlier load; the passed entry object is still the one updated and
		// returned.
		simpleXmlRegPopulator.load();
		// Refreshes the connection and trace properties from the printer entry whose logical name
		// equals the selected Uses value.
		Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
		while (entries.hasMoreElements()) {
			JposEntry se = (JposEntry) entries.nextElement();
			if ((se.getLogicalName()).equals(comboUsesPrinter.getSelectedItem().toString())) {
				entry.modifyPropertyValue("IOType", se.getPropertyValue("IOType"));
				entry.modifyPropertyValue("IOPort", se.getPropertyValue("IOPort"));
				entry.modifyPropertyValue("BaudRate", se.getPropertyValue("BaudRate"));
				entry.modifyPropertyValue("DataBits", se.getPropertyValue("DataBits"));
				entry.modifyPropertyValue("Parity", se.getPropertyValue("Parity"));
				entry.modifyPropertyValue("StopBits", se.getPropertyValue("StopBits"));
				entry.modifyPropertyValue("UsbDevID", se.getPropertyValue("UsbDevID"));
				entry.modifyPropertyValue("EthIPAddr", se.getPropertyValue("EthIPAddr"));
				entry.modifyPropertyValue("Model", se.getPropertyValue("Model"));
				entry.modifyPropertyValue("TraceDir", se.getPropertyValue("TraceDir"));
				entry.modifyPropertyValue("TraceFile", se.getPropertyValue("TraceFile"));
				entry.modifyPropertyValue("TraceImmediate", se.getPropertyValue("TraceImmediate"));
				entry.modifyPropertyValue("TraceLevel", se.getPropertyValue("TraceLevel"));
				entry.modifyPropertyValue("TraceMaxDays", se.getPropertyValue("TraceMaxDays"));
				entry.modifyPropertyValue("TraceMaxSize", se.getPropertyValue("TraceMaxSize"));
				entry.modifyPropertyValue("Heartbeat Poll Time", se.getPropertyValue("Heartbeat Poll Time"));
			}
		}
		return entry;
	}

	/**
	 * 删除指定的钱箱配置
	 * 
	 * @param deviceName
	 */
	private void deleteCashToXml(String deviceName) {
		// Reloads and keeps every entry whose logical name differs, so all entries sharing that
		// name are removed.
		simpleXmlRegPopulator.load();
		Vector<JposEntry> vector = new Vector<JposEntry>();
		Enumeration<?> entries = simpleXmlRegPopulator.getEntries();
		while (entries.hasMoreElements()) {
			JposEntry entry = (JposEntry) entries.nextElement();
			if (!entry.getLogicalName().equals(deviceName)) {
				vector.add(entry);
			}
		}
		try {
			// A failed write is only reported; the name has already been removed from the combo.
			simpleXmlRegPopulator.save(vector.elements());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
		}
	}

}
