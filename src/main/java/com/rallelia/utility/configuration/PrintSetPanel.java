/*
 * Edits the POSPrinter entries of a JavaPOS XML registry through a Swing panel: the user picks,
 * creates, renames or deletes a logical device name, chooses a printer model and interface type,
 * and writes the result back with SimpleXmlRegPopulator. The constructor loads the registry into
 * the device combo and a cached entry list, lays out two panels and selects the first device. From
 * then on, actionPerformed dispatches each click or combo change by its source. Most settings
 * buttons first save an unsaved device through addOrUpdateDevice and then open a dialog, and
 * windowClosed refreshes the text area once an interface dialog closes. The shared state is the
 * populator, which is reloaded before nearly every read, the cached list, and the blank-name flag
 * that CheckDeviceName turns into enabled or disabled controls.
 */
package com.rallelia.utility.configuration;

import com.rallelia.util.ByJavaPOSConst;
import com.rallelia.util.ConfigureUtil;
import com.snbc.xtjc.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.config.JposEntry;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves as its own ActionListener for every button and combo, and as the WindowListener for the
 * dialogs it opens. Handlers tell sources apart by comparing the event source with the stored
 * fields, so each dialog field only ever refers to the most recently opened dialog of its kind.
 */
public class PrintSetPanel extends JPanel implements ActionListener, WindowListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every method that reads or writes the registry. Readers call load() first, so they
	 * see the file as it is now rather than an earlier in-memory state. deleteDeviceXml relies on
	 * save writing only the entries it is handed, so any entry left out of the vector is dropped
	 * from the file.
	 */
	private SimpleXmlRegPopulator simpleXmlRegPopulator = new SimpleXmlRegPopulator();
    /**
     * Holds every registry entry read in Init, of all device categories and not only printers.
     * initData and SelectAlternateName look up the model and interface for the selected name here.
     * A successful addOrUpdateDevice replaces this list, and a rename renames its entries in
     * place.
     */
    Vector<JposEntry> vector = new Vector<JposEntry>();
    /**
     * The leading empty string is the "nothing chosen" choice, which disables Communications. Init
     * drops Parallel on Linux. The choices are added to comboInterfaceType only once, the first
     * time a nonblank model is selected.
     */
    private String[] strArrInterface = {"", "RS232", "USB", "Ethernet", "Parallel"};  //接口类型
    private JPanel panel_configure = new JPanel();//顶部面板
    private JPanel panel_deviceset = new JPanel();//底部面板
    private JLabel jlabel1 = new JLabel("Device Name: ");//面板上的标签
    private JLabel jlabel3 = new JLabel("Printer Model: ");      //打印机型号
    private JLabel jlabel4 = new JLabel("Interface Type: ");     //接口类型
    private JComboBox comboDeviceName = new JComboBox();//设备名
    private JComboBox comboPrinterModel = new JComboBox();     //打印机型号
    private JComboBox comboInterfaceType = new JComboBox();    //选择接口类型下拉框
    private JButton jb_new_device = new JButton("new...");   //新建设备按钮
    private JButton jb_delete_device = new JButton("delete...");//删除设备按钮
    private JButton jb_modify_device = new JButton("modify..." );
    private JButton jb_save= new JButton("Save");
    private JButton jb_exit= new JButton("Exit");
    private JButton jb_communications = new JButton("Communications...");//按钮
    private JButton jb_tracing = new JButton("Tracing");       //跟踪按钮
    private JButton jb_special_set = new JButton("Special Setting");  //设置按钮
    private JButton jb_twoSides_set = new JButton("TwoSides Setting");
    private JTextField jtext = new JTextField(35);
    private JTextArea jtarea = new JTextArea(10,30);           //文本域
    private Vector<String> strVecModel = new Vector<String>();
    private InputDeviceNameJDialog input_device_name_jframe; 
    private ModifyDeviceNameJDialog modify_device_name_jframe;
    private ConfigureTracingJDialog configure_tracing_jframe;       //配置跟踪框架
    private CheckHealthPrinterDialog checkHealthPrinterDialog;        //打印机检测框
    private RS232InterfaceSettingJDialog rs232_interface_jdialog;
    private USBInterfaceSetJDialog usb_interface_jdialog;
    private EthernetInterfaceSetJDialog eth_interface_jdialog;        //网络接口设置框
    private ParallelInterfaceSettingJDialog parallel_interface_jdialog;
    private SpecialSettingDialog spec_set_jdialog;            //特别设置框框  
    private TwoSidesSetJDialog two_side_jdialog;
    /**
     * Only 0 and 1 are ever assigned. 1 means the blank name is selected, and CheckDeviceName
     * reads this flag to enable or disable the dependent controls as a group.
     */
    private int isDeviceNameNull = 1; //0不为空，1为空
    private String strDeviceName;
    private String strPrinterModel;
    private String strInterfaceType;//接口类型
    private NodeList nodeList;
    private int comInt = 1;
    private Boolean isSaveBoolean = false;
    /**
     * These three values are filled by SelectAlternateName from the cached entry of the selected
     * device. Only ethIPAddr is read again later, by getTextForEthIPAddr, so the Ethernet text
     * shows the cached address and not one reloaded from the file.
     */
    private String ioPort = "";                             // 串口端口
    private String baudRate = "";                        // 波特率
    private String ethIPAddr = "";                      // 设备IP地址
    private POSPrinter posPrinter;
    /**
     * The order matters. Init fills the combos before they are placed, and CheckDeviceName runs
     * while the flag is still 1, so the dependent controls start disabled. The null layout means
     * both panels are positioned by setBounds. initData runs last because its selection fires the
     * listeners that the Draw methods register.
     */
    public PrintSetPanel()
    {               
        Init();
        CheckDeviceName();
        this.setLayout(null);             
        //界面上面板
        DrawPanelConfigure();             
        this.add(panel_configure); 
        //界面下面板
        DrawPanelDeviceSet();             
        this.add(panel_deviceset); 
        //初始化界面状态，默认选中第一个设备
        initData();
    }

    private void Init() 
    {  
        //接口类型选择框的设置
        if (System.getProperty("os.name").toUpperCase().contains("LINUX")) 
        {
            String[] strArrInterfaceLinux = {"", "RS232", "USB", "Ethernet"};
            strArrInterface = new String[4];
            System.arraycopy(strArrInterfaceLinux, 0, strArrInterface, 0, 4);
        }
            
        // Clearing first keeps the cache free of duplicates if this setup ever runs again.
        vector.clear();
        nodeList=ConfigureUtil.getNodeList();
        simpleXmlRegPopulator.load();
        // 设备名选择框的设置
        comboDeviceName.setBounds(100, 21, 180, 23);
        // The blank item at index 0 stands for "no device", so real names start at index 1. This
        // is why initData checks for more than one item and then selects index 1.
        comboDeviceName.addItem("");
        for (Enumeration<?> e2 = simpleXmlRegPopulator.getEntries(); e2.hasMoreElements(); ) 
        {                     
            JposEntry se = (JposEntry) e2.nextElement();    
            // Only POSPrinter entries become choices, but every entry, whatever its category, is
            // added to the cache.
            if(se.getPropertyValue("deviceCategory").toString().equals("POSPrinter"))
            {
                comboDeviceName.addItem(se.getPropertyValue("logicalName").toString());
            }
            vector.add(se);  
        }        
        // 打印机型号选择的设置
        comboPrinterModel.setBounds(142, 5, 200, 23);
        // The model combo ends up with a blank first item followed by one ActualPrinterName per
        // printer node, in document order.
        comboPrinterModel.removeAllItems();
        comboPrinterModel.addItem("");
        NodeList nodeListPrinter=ConfigureUtil.getNodeList();
        int printerLen = nodeListPrinter.getLength();
        for(int i=0;i<printerLen;i++)
        {
            Element pr=(Element)nodeListPrinter.item(i);
            String prn=pr.getAttribute("ActualPrinterName"); 
            comboPrinterModel.addItem(prn);
        } 
    }
    
    private void DrawPanelConfigure() 
    {
        // Sizes this panel itself to 600 by 500. Because this panel uses a null layout, each
        // subpanel needs an explicit size and location: Configure at y 10 with a height of 100,
        // and Device Setting at y 120 with a height of 288.
        this.setBounds(0, 0, 600, 500);
        panel_configure.setBorder(new TitledBorder("Configure"));//设置边框为题目
        panel_configure.setSize(565, 100);
        panel_configure.setLocation(10, 10); 
        comboDeviceName.setPreferredSize(new Dimension(200, 23));//这里是设置了面板的格式long、高
        comboDeviceName.addActionListener(this);                    //注册器

        panel_configure.setLayout(null);//布局管理器设置 
        jlabel1.setHorizontalAlignment(JLabel.RIGHT);  //label置右         
        jlabel1.setBounds(10, 25, 90, 15);
        panel_configure.add(jlabel1);  
        panel_configure.add(comboDeviceName); //注册        
        jb_new_device.setBounds(290, 21, 75, 23);
        panel_configure.add(jb_new_device);
        jb_new_device.addActionListener(this);
        jb_modify_device.setBounds(375, 21, 87, 23);
        panel_configure.add(jb_modify_device);
        jb_modify_device.addActionListener(this);
        jb_delete_device.setBounds(473, 21, 81, 23);
        panel_configure.add(jb_delete_device);
        jb_delete_device.addActionListener(this);                               //注册
        jtext.setBounds(100,65,390,21);
        panel_configure.add(jtext);
        // Read-only. CheckDeviceName fills it with the vendor text when a device is selected and
        // empties it when the blank item is.
        jtext.setEditable(false);
    }  
    
    private void DrawPanelDeviceSet() 
    { 
        panel_deviceset.setBorder(new TitledBorder("Device Setting"));//设置边框为题目
        panel_deviceset.setSize(565, 288);
        panel_deviceset.setLocation(10, 120);     

        // The BorderLayout has a single center child, but that child uses a null layout, so the
        // labels, combos, text area and button column are all placed by setBounds.
        panel_deviceset.setLayout(new BorderLayout() );        
        comboPrinterModel.setPreferredSize(new Dimension(200, 23));        
        comboInterfaceType.setBounds(142, 33, 200, 23);
        comboInterfaceType.setPreferredSize(new Dimension(200, 23));
        JPanel center_panel = new JPanel();
        center_panel.setLayout(null);
        jlabel3.setHorizontalAlignment(JLabel.RIGHT);//right 为右        
        jlabel3.setBounds(36, 9, 90, 15);
        center_panel.add(jlabel3);        
        center_panel.add(comboPrinterModel); 
        comboPrinterModel.addActionListener(this);    
        jlabel4.setHorizontalAlignment(JLabel.RIGHT);  
        jlabel4.setBounds(30, 37, 96, 15);
        center_panel.add(jlabel4); 
        center_panel.add(comboInterfaceType);
        comboInterfaceType.addActionListener(this);  
        
        //设置属性       
        jtarea.setBounds(36, 61, 305, 195);
        center_panel.add(jtarea);
        jtarea.setBorder(BorderFactory.createLineBorder(Color.gray, 2));        
        jtarea.setLineWrap(true);//设置为允许换行        
        jtarea.setEditable(false); 
        panel_deviceset.add(center_panel,BorderLayout.CENTER);
        
        JPanel right_panel = new JPanel();
        right_panel.setBounds(396, 5, 145, 251);
        center_panel.add(right_panel);
        // The grid has seven rows for six buttons, so the last row stays empty. With 251 pixels of
        // height and six 5-pixel gaps, each row gets (251 - 30) / 7, about 31 pixels.
        right_panel.setLayout(new GridLayout(7, 1 ,5 ,5));
        jb_save.addActionListener(this);
        right_panel.add(jb_save);
        right_panel.add(jb_exit);
        jb_exit.addActionListener(this);
                
        right_panel.add(jb_communications);
        jb_communications.addActionListener(this);
        right_panel.add(jb_tracing);
        jb_tracing.addActionListener(this);        
        right_panel.add(jb_special_set);  
        jb_special_set.addActionListener(this);
        right_panel.add(jb_twoSides_set);
        jb_twoSides_set.addActionListener(this);
    }

    /**
     * Selects the first real device. The combo listener is already registered, so
     * setSelectedIndex(1) fires actionPerformed, which sets the flag and runs CheckDeviceName and
     * SelectAlternateName on its own. The loop below then sets model and interface again from the
     * cache by logical name. If several cached entries share the name, the last one wins.
     */
    private void initData()
    {
        if(comboDeviceName.getItemCount() > 1)
        {
            comboDeviceName.setSelectedIndex(1);
            isDeviceNameNull = 0;
            CheckDeviceName();
            for(int i = 0; i < vector.size(); ++i)
            {
                // Entries without a logical name are skipped before the comparison.
                if(StringUtils.isNotNull(vector.get(i).getLogicalName()))
                {
                    if(vector.get(i).getLogicalName().equals(comboDeviceName.getSelectedItem().toString()))
                    {
                        comboPrinterModel.setSelectedItem(vector.get(i).getPropertyValue("productName"));
                        comboInterfaceType.setSelectedItem(vector.get(i).getPropertyValue("IOType"));
                    }
                }
            }
        }
    }
    
    /**
     * Switches the model and interface combos, Save and the four settings buttons together. Any
     * flag value other than 0 or 1 leaves them as they are.
     */
    private void CheckDeviceName() 
    {
        if(1 == isDeviceNameNull)
        {
            comboPrinterModel.setEnabled(false); 
            comboInterfaceType.setEnabled(false);
            jb_save.setEnabled(false);
            jb_communications.setEnabled(false);
            jb_tracing.setEnabled(false);
            jb_special_set.setEnabled(false);
            jb_twoSides_set.setEnabled(false);
            jtext.setText("");
        }
        else if(0 == isDeviceNameNull)
        {
            comboPrinterModel.setEnabled(true); 
            comboInterfaceType.setEnabled(true);
            jb_save.setEnabled(true);
            jb_communications.setEnabled(true);
            jb_tracing.setEnabled(true);
            jb_special_set.setEnabled(true);
            jb_twoSides_set.setEnabled(true);
            jtext.setText(ByJavaPOSConst.VENDOR_NAME+" "+"POS Printer");
        }
    }

    /**
     * Copies the cached model and interface of the selected name into the combos, with a fixed
     * default model when the model is blank and USB when the interface is blank. The model must be
     * set first, because its event adds the interface choices on first use. A non-editable
     * JComboBox ignores setSelectedItem for a value that is not among its items. When no cached
     * entry matches, nothing changes.
     */
    private void SelectAlternateName() 
    {
        String strDN = comboDeviceName.getSelectedItem().toString();
        
        for(int i = 0; i < vector.size(); ++i)
        {
            if(vector.get(i).getPropertyValue("logicalName").toString().equals(strDN))
            {
                String printModel = vector.get(i).getPropertyValue("productName").toString();
                if(StringUtils.isNull(printModel))
                {
                    comboPrinterModel.setSelectedItem("BK-T680");
                }
                else
                {
                    comboPrinterModel.setSelectedItem(printModel);
                }
                
                String interfaceType = vector.get(i).getPropertyValue("IOType").toString();

                // With a blank interface the port, baud rate and address fields are not refreshed,
                // so they keep the values of the previously selected device.
                if(StringUtils.isNull(interfaceType))
                {
                    comboInterfaceType.setSelectedItem("USB");
                }
                else
                {
                    ioPort = vector.get(i).getPropertyValue("IOPort").toString();
                    baudRate = vector.get(i).getPropertyValue("BaudRate").toString();
                    ethIPAddr = vector.get(i).getPropertyValue("EthIPAddr").toString();
                    comboInterfaceType.setSelectedItem(interfaceType);
                }
            }
        }
    }   
        
    /**
     * Each source is tested in its own if statement instead of an else-if chain, but the fields
     * are distinct objects, so a single event matches only one block. Some blocks use return,
     * which ends the whole method.
     */
    public void actionPerformed(ActionEvent ev) 
    {/*Action响应事件函数*/
            //有动作要处理        
        if (ev.getSource() == comboDeviceName) 
        {
            // A null or blank selection sets the flag to 1 and disables the dependent controls.
            // Either way SelectAlternateName runs afterwards to load the cached settings.
            if(comboDeviceName.getSelectedItem() == null || comboDeviceName.getSelectedItem().toString().equals(""))
            {
                isDeviceNameNull = 1;   //等1的时候表示为空
            }
            else
            {
                isDeviceNameNull = 0;
            }
            CheckDeviceName();
            SelectAlternateName();
        }   

        // A blank model disables Save, Special Setting and TwoSides Setting. Any other model
        // enables the first two, and enables TwoSides Setting only for two specific model names.
        if(ev.getSource() == comboPrinterModel)
        {
            if(comboPrinterModel.getSelectedItem() == null) return;
            if(comboPrinterModel.getSelectedItem().toString().equals(""))
            {
                jb_save.setEnabled(false);
                jb_special_set.setEnabled(false);
                jb_twoSides_set.setEnabled(false);
                comboInterfaceType.removeAll();
            }
            else
            {
                jb_save.setEnabled(true);
                jb_special_set.setEnabled(true);
                if((comboPrinterModel.getSelectedItem().toString().equals("BTP-R990")) || (comboPrinterModel.getSelectedItem().toString().equals("BK-T680")))
                {
                    jb_twoSides_set.setEnabled(true);
                }
                else
                {
                    jb_twoSides_set.setEnabled(false);
                }               
                
                // Once the interface combo has items, later model changes return here, which keeps
                // the choices from being added twice.
                if(comboInterfaceType.getItemCount() > 0)
                    return;
                
                for(int i = 0; i < strArrInterface.length; ++i)
                {
                    // Adding the first item to an empty combo makes that blank item the selection,
                    // so Communications starts out disabled.
                    comboInterfaceType.addItem(strArrInterface[i]);
                }
            }
        }
        
        if(ev.getSource() == comboInterfaceType)
        {
            // A blank interface disables Communications and stops. Any other choice enables it and
            // rebuilds the text area through itemStateChanged.
            if(comboInterfaceType.getSelectedItem() == null) return;
            if(comboInterfaceType.getSelectedItem().toString().equals(""))
            {
                jb_communications.setEnabled(false);
                return;
            }
            else
            {
                jb_communications.setEnabled(true);
                itemStateChanged();
            }
        }
        /* new按钮触发的事件 弹出输入设备名的框架*/
        if (ev.getSource() == jb_new_device) 
        {
            // The entered name is read later in windowClosed, when this dialog closes.
            input_device_name_jframe = new InputDeviceNameJDialog(1);             
            input_device_name_jframe.addWindowListener(this);   //注册            
        }
        if (ev.getSource() == jb_modify_device) 
        {
            //修改设备名            
            if(comboDeviceName.getSelectedItem().toString().equals("")) return;           
            modify_device_name_jframe = new ModifyDeviceNameJDialog(comboDeviceName.getSelectedItem().toString());
            modify_device_name_jframe.addWindowListener(this);
            CashDrawerPanel.initData();
        }
        
        if (ev.getSource() == jb_delete_device) 
        {
            //删除设置            
            if(comboDeviceName.getSelectedItem().toString().equals("")) return;           
            // The name is captured before removal, because removing the item moves the selection.
            String deviceName = comboDeviceName.getSelectedItem().toString();
            
            String strConfirmMessage = "Deleting Device Name <" +  
            comboDeviceName.getSelectedItem().toString() + ">" + "\n" + 
            "Are you sure" ;            
            Object[] possibilities = {"Yes", "No"};
            
            // showOptionDialog returns the index of the chosen option, so "Yes" at index 0 matches
            // YES_OPTION, which is 0. "No" gives 1, and closing the dialog gives CLOSED_OPTION,
            // -1. Neither deletes anything.
            int intChoose = JOptionPane.showOptionDialog(
                null,
                strConfirmMessage,
                "Confirm Deletion",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null,
                possibilities,
                possibilities[0]);

            if (intChoose == JOptionPane.YES_OPTION) 
            {
                // Selecting index 0 afterwards fires the combo event, which sets the flag to 1.
                // Clearing the model and interface selections and the text area then leaves the
                // panel blank before the file is rewritten.
                comboDeviceName.removeItemAt(comboDeviceName.getSelectedIndex());
                if(comboDeviceName.getItemCount() > 0)
                {
                    comboDeviceName.setSelectedIndex(0);
                }
                comboPrinterModel.setSelectedIndex(-1);
                comboInterfaceType.setSelectedIndex(-1);
                jtarea.setText("");
                CheckDeviceName();
                deleteDeviceXml(deviceName);
                CashDrawerPanel.initData();
            }
        }
       
       if (ev.getSource() == jb_exit) 
       {
            // Ends the whole JVM, not only this panel.
            System.exit(0);   
        }

        if (ev.getSource() == jb_communications)  //接口类型设置
        {
            // An unsaved device is written first, with the same validation as Save. If that
            // validation fails, a message is shown but the dialog below still opens.
            if(!judgeDeviceNameInXml())
            {
                addOrUpdateDevice();
            }
            isSaveBoolean = true;
            jtarea.setText("");
            strInterfaceType = comboInterfaceType.getSelectedItem().toString();
            // The checks use contains, but none of the four interface names contains another, so
            // each type reaches exactly one branch.
            if(strInterfaceType.contains("RS232")  ) 
            {    
                rs232_interface_jdialog = new RS232InterfaceSettingJDialog(comboDeviceName.getSelectedItem().toString());
                rs232_interface_jdialog.addWindowListener(this);                
                          
            }//Serial Port
            else if(strInterfaceType.contains("USB"))
            {
                usb_interface_jdialog = new USBInterfaceSetJDialog(comboDeviceName.getSelectedItem().toString());
                usb_interface_jdialog.addWindowListener(this);    
            }//USB
            else if(strInterfaceType.contains("Ethernet"))
            {
                eth_interface_jdialog = new EthernetInterfaceSetJDialog(comboDeviceName.getSelectedItem().toString());
                // The Ethernet text is shown as soon as the dialog object exists.
                // showIoChangeMessage rewrites it from the file when the dialog closes.
                jtarea.setText("IP Address: " + "\"" + eth_interface_jdialog.getEthernetIPAddress() + "\"");
                eth_interface_jdialog.addWindowListener(this);               
            }//Ethernet
            else if(strInterfaceType.contains("Parallel"))
            {
                parallel_interface_jdialog = new ParallelInterfaceSettingJDialog(comboDeviceName.getSelectedItem().toString());
                parallel_interface_jdialog.addWindowListener(this);                
            }//Parallel           
        }
        
        if (ev.getSource() == jb_tracing)
        {      
            if(!judgeDeviceNameInXml())
            {
                addOrUpdateDevice();
            }
            isSaveBoolean = true;
            configure_tracing_jframe = new ConfigureTracingJDialog(comboDeviceName.getSelectedItem().toString());
        }
        
        /*setting按钮触发的事件 弹出设置特别框框*/
        if (ev.getSource() == jb_special_set) 
        {
            if(!judgeDeviceNameInXml())
            {
                addOrUpdateDevice();
            }
            isSaveBoolean = true;
            spec_set_jdialog = new SpecialSettingDialog(comboDeviceName.getSelectedItem()
            		.toString(), comboPrinterModel.getSelectedItem().toString());
            // Unlike the other settings dialogs, this one is given its close behaviour and made
            // visible here, and no window listener is attached to it.
            spec_set_jdialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            spec_set_jdialog.setVisible(true);
        } 
        
        if (ev.getSource() == jb_twoSides_set) 
        {
            if(!judgeDeviceNameInXml())
            {
                addOrUpdateDevice();
            }
            isSaveBoolean = true;
            two_side_jdialog = new TwoSidesSetJDialog(comboDeviceName.getSelectedItem().toString());
        }
        
        // Writing the device also rewrites the entries whose "Uses" names it, so the cash drawer
        // panel's data is reloaded afterwards.
        if (ev.getSource() == jb_save)
        {
            addOrUpdateDevice();
            CashDrawerPanel.initData();
        }
    }

    public void windowActivated(WindowEvent e) 
    {  
    }
         
    /**
     * Reacts to each dialog this panel opened, picking the branch by comparing the event source
     * with the stored dialog fields.
     */
    public void windowClosed(WindowEvent e) 
    {   //首先要判断来源
        if (e.getSource() == input_device_name_jframe) 
        {
            // A value of 0 ends handling without adding any name.
            if(input_device_name_jframe.IS_CHOOSE_OK == 0) return;
            strDeviceName = input_device_name_jframe.getName();   
                
            // CheckName is false when the name is already a combo item. The blank item counts too,
            // so an empty name such as "" matches index 0 and is rejected with the warning.
            if(CheckName(strDeviceName,comboDeviceName)==true)  {                 
            }
            else 
            {                
                String strConfirmMessage =  "Name <" + strDeviceName +"> is invalid because it already exists";            
                Object[] possibilities = {"OK"};    
    
                JOptionPane.showOptionDialog(
                    null,
                    strConfirmMessage,
                    "Confirm Deletion",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    possibilities,
                    possibilities[0]);

                return;               
            }  
            // The new name exists only in the combo until addOrUpdateDevice writes it. Selecting
            // the new last item fires the combo event, which enables the controls and finds no
            // cached settings, and the two lines after it then preset a default model and USB.
            comboDeviceName.addItem(strDeviceName);
            comboDeviceName.setSelectedIndex(comboDeviceName.getItemCount()-1);
            comboPrinterModel.setSelectedItem("BK-T680");
            comboInterfaceType.setSelectedItem("USB");
        }//Name 

        else if (e.getSource() == checkHealthPrinterDialog) 
        {  
            try 
            {
                // Disables, releases and closes the device in the JavaPOS order, then clears the
                // field so a later close of this dialog does nothing. Any failure is only printed.
                if (posPrinter != null) 
                {
                     posPrinter.setDeviceEnabled(false); 
                     posPrinter.release();   
                     posPrinter.close();
                     posPrinter = null;
                }
            } 
            catch (JposException e1) 
            {
                e1.printStackTrace();
            }   
        }//CheckHealth 
        
        else if(e.getSource() == rs232_interface_jdialog)
        {
            // All four interface dialogs end in the same refresh, which reads the saved values
            // back from the file.
            showIoChangeMessage();
        }
        
        else if(e.getSource() == usb_interface_jdialog)
        {
            showIoChangeMessage();
        }
        
        else if(e.getSource() == eth_interface_jdialog)
        {
            showIoChangeMessage();
        }
        
        else if(e.getSource() == parallel_interface_jdialog)
        {
            showIoChangeMessage();
        } 
        else if(e.getSource() == modify_device_name_jframe)
        {
            // The old name has to be read before removeItem and addItem change the selection. The
            // renamed device then sits at the end of the list.
            String oldDeviceName = comboDeviceName.getSelectedItem().toString();
            if(modify_device_name_jframe.getIsSave())
            {
                // The cached entries take the new name too, so selecting it shows its own settings.
                for(JposEntry entry : vector)
                {
                    if(entry.getLogicalName().equals(oldDeviceName))
                        entry.modifyPropertyValue("logicalName", modify_device_name_jframe.getName());
                }
                comboDeviceName.removeItem(oldDeviceName);
                comboDeviceName.addItem(modify_device_name_jframe.getName());
                comboDeviceName.setSelectedItem(modify_device_name_jframe.getName());
            }
        }
    }
     
    /**
     * Shows the saved IO settings of the selected device. If the device is not in the file, or its
     * type is none of the four, the text area is left unchanged or emptied. COM, USB and LPT are
     * display prefixes added to the stored number: IOPort "3" with RS232 shows IOPort: "COM3".
     */
    private void showIoChangeMessage() 
    {
        String typeString = comboInterfaceType.getSelectedItem().toString();
       
        Boolean deviceNameInXml = judgeDeviceNameInXml();
        if(deviceNameInXml)
        {
            StringBuffer stringBuffer = new StringBuffer();
            JposEntry jposEntry = getCurrentJposEntryInXml();
            if("RS232".equals(typeString))
            {
                stringBuffer.append("IOPort: " + "\"" + "COM" + jposEntry.getPropertyValue("IOPort").toString() + "\"" + "\t\n");
                stringBuffer.append("BaudRate: " + "\"" + jposEntry.getPropertyValue("BaudRate").toString() + "\"" + "\t\n");
                stringBuffer.append("DataBits: " + "\"" + jposEntry.getPropertyValue("DataBits").toString() + "\"" + "\t\n");
                stringBuffer.append("Parity: " + "\"" + jposEntry.getPropertyValue("Parity").toString() + "\"" + "\t\n");
                stringBuffer.append("StopBits: " + "\"" + jposEntry.getPropertyValue("StopBits").toString() + "\"" + "\t\n");  
            }
            else if("USB".equals(typeString))
            {
                stringBuffer.append("IOPort: " + "\"" + "USB" + jposEntry.getPropertyValue("IOPort").toString() + "\"" + "\t\n");
            }
            else if("Ethernet".equals(typeString))
            {
                stringBuffer.append("EthIPAddr: " + "\"" + jposEntry.getPropertyValue("EthIPAddr").toString() + "\"" + "\t\n");
            }
            else if("Parallel".equals(typeString))
            {
                stringBuffer.append("IOPort: " + "\"" + "LPT" + jposEntry.getPropertyValue("IOPort").toString() + "\"" + "\t\n");
            }
            jtarea.setText(stringBuffer.toString());
        }
    }

    public void windowClosing(WindowEvent e) 
	{
    }
    
    public void windowDeactivated(WindowEvent e) 
    {
   }

    public void windowDeiconified(WindowEvent e) 
    {
    }

    public void windowIconified(WindowEvent e) 
    {        
    }

    public void windowOpened(WindowEvent e) 
    {
    }
    
    /**
     * Linear scan over every combo item. It returns false on the first exact match and true only
     * if nothing matches.
     */
    private boolean CheckName(String deviceName, JComboBox combo) 
    {
        for(int i = 0; i < combo.getItemCount(); ++i)
        {
            if(combo.getItemAt(i).toString().equals(deviceName))
            {
                return false;
            }
        }
        return true;  
    }
        
    /**
     * Despite its name this is not a listener: the interface combo handler calls it. It returns
     * early without touching the text when no model is chosen, and a type outside the four names
     * shows the invalid text.
     */
    public void itemStateChanged() 
    {
        if(comboPrinterModel.getSelectedItem() == null || comboPrinterModel.getSelectedItem().toString().equals("")) return;
        String typeString = comboInterfaceType.getSelectedItem().toString();
        String showText = "";
        if("RS232".equals(typeString))
        {
            showText = getTextForRS232();
        }
        else if("USB".equals(typeString))
        {
            showText = getTextForUsb();
        }
        else if("Ethernet".equals(typeString))
        {
            showText = getTextForEthIPAddr();
        }
        else if("Parallel".equals(typeString))
        {
            showText = getTextForParallel();
        }
        else
        {
            showText = getTextForInvalid();
        }
       jtarea.setText(showText);
    }
        
    /**
     * Starts from the model's baud rate and 8 data bits, no parity and 1 stop bit. A saved device
     * replaces all five values with those from the file, and an unsaved one gets the first free
     * COM number. If RS232 printers already use ports 1 and 2, an unsaved device shows IOPort:
     * "COM3".
     */
    private String getTextForRS232() 
    {
        //获取对应打印机型号的波特率
        String strBaudRate = getCurrentPrinterBaudRate();
        String strDataBits = "8";
        String strParity = "None";
        String strStopBits = "1";
        String strIOPort = String.valueOf(comInt);
        Boolean deviceNameInXml = judgeDeviceNameInXml();
        if(deviceNameInXml)
        {            
            JposEntry jposEntry = getCurrentJposEntryInXml();
            strIOPort = jposEntry.getPropertyValue("IOPort").toString();
            strBaudRate = jposEntry.getPropertyValue("BaudRate").toString();
            strDataBits = jposEntry.getPropertyValue("DataBits").toString();
            strParity = jposEntry.getPropertyValue("Parity").toString();
            strStopBits = jposEntry.getPropertyValue("StopBits").toString();
        }
        else
        {
            //设备不在配置中时，获取可用的com口
            strIOPort = getAvailableCom();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("IOPort: " + "\"" + "COM" + strIOPort + "\"" + "\t\n");
        stringBuffer.append("BaudRate: " + "\"" + strBaudRate + "\"" + "\t\n");
        stringBuffer.append("DataBits: " + "\"" + strDataBits + "\"" + "\t\n");
        stringBuffer.append("Parity: " + "\"" + strParity + "\"" + "\t\n");
        stringBuffer.append("StopBits: " + "\"" + strStopBits + "\"" + "\t\n");  
        return stringBuffer.toString();
    }
        
    /**
     * A saved device shows its stored port, and an unsaved one shows USB1.
     */
    private String getTextForUsb() 
    {
        StringBuffer stringBuffer = new StringBuffer();
        Boolean deviceNameInXml = judgeDeviceNameInXml();
        String usbCom = "1";
        if(deviceNameInXml)
        {
            JposEntry jposEntry = getCurrentJposEntryInXml();
            usbCom = jposEntry.getPropertyValue("IOPort").toString();
        }
        stringBuffer.append("IOPort: " + "\"" + "USB" + usbCom + "\"" + "\t\n");
        return stringBuffer.toString();
    }
    
    /**
     * Reads the address cached by SelectAlternateName rather than the file. Until a device with a
     * nonblank interface has been selected the address stays "".
     */
    private String getTextForEthIPAddr() 
    {
        StringBuffer stringBuffer = new StringBuffer();
        String strEthIPAddr = "";
        if(StringUtils.isNotNull(ethIPAddr))
        {
            strEthIPAddr = ethIPAddr;
        }
        stringBuffer.append("EthIPAddr: " + "\"" + strEthIPAddr + "\"" + "\t\n");
        return stringBuffer.toString();
    }
     
    /**
     * Same pattern as RS232 with an LPT prefix: a saved device shows its stored port, and an
     * unsaved one gets the first free LPT number.
     */
    private String getTextForParallel() 
    {
        String strIOPort = String.valueOf(comInt);
        Boolean deviceNameInXml = judgeDeviceNameInXml();
        if(deviceNameInXml)
        {            
            JposEntry jposEntry = getCurrentJposEntryInXml();
            strIOPort = jposEntry.getPropertyValue("IOPort").toString();
        }
        else
        {
            //设备不在配置中时，获取可用的lpt口
            strIOPort = getAvailableLPT();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("IOPort: " + "\"" + "LPT" + strIOPort + "\"" + "\t\n");
        return stringBuffer.toString();
    }

    /**
     * Reloads the file and checks every POSPrinter entry against the selected name. The scan has
     * no early exit and returns true if any entry matches.
     */
    private Boolean judgeDeviceNameInXml() 
    {             
        Boolean isExistBoolean = false;
        simpleXmlRegPopulator.load();
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {                        
            JposEntry se1 = (JposEntry) e1.nextElement();
            if(se1.getPropertyValue("deviceCategory").toString().equals("POSPrinter"))
            {
                if(se1.getLogicalName().equals(comboDeviceName.getSelectedItem().toString()))
                {
                    isExistBoolean = true;
                }
            }
        }  
        return isExistBoolean;
    }

    /**
     * Finds the model node whose ActualPrinterName equals the selected model and returns its
     * BaudRate attribute. If no node matches, it returns "".
     */
    private String getCurrentPrinterBaudRate() 
    {
        String currentBaudRate = "";        
        NodeList nodeListPrinter = ConfigureUtil.getNodeList();
        for(int i = 0;i < nodeListPrinter.getLength(); ++i)
        {
            Element pr = (Element)nodeListPrinter.item(i);
            String prn = pr.getAttribute("ActualPrinterName"); 
            if(prn.equals(comboPrinterModel.getSelectedItem().toString()))
            {
                currentBaudRate = pr.getAttribute("BaudRate");
                break;
            }
        }  
        return currentBaudRate;
    }
    
    /**
     * Tries port numbers 1 to 39 in order. For each one it scans all entries, and the first number
     * that no RS232 POSPrinter entry uses is returned. If all 39 are taken, the result is "1". The
     * local comInt hides the field of the same name.
     */
    private String getAvailableCom() 
    {
        simpleXmlRegPopulator.load();
        int comInt = 1;
        for(int i = 1;i < 40; ++i)
        {
            Boolean isTaken = false;
            for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); )
            {                                       
                JposEntry se1 = (JposEntry) e1.nextElement();  
                if(se1.getPropertyValue("deviceCategory").toString().equals("POSPrinter"))
                {
                    if(se1.getPropertyValue("IOType").toString().equals("RS232") && se1.getPropertyValue("IOPort").toString().equals(String.valueOf(i)))
                    {
                        isTaken = true;
                    }
                }
            }
            if(!isTaken)
            {
                comInt = i;
                break;
            }
        }
        return String.valueOf(comInt);
    }
    
    /**
     * The same search for LPT numbers 1 to 3 among Parallel entries. If all three are taken, the
     * result is "1".
     */
    private String getAvailableLPT() 
    {
        simpleXmlRegPopulator.load();
        int lptInt = 1;
        for(int i = 1;i < 4; ++i)
        {
            Boolean isTaken = false;
            for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); )
            {                                       
                JposEntry se1 = (JposEntry) e1.nextElement();  
                if(se1.getPropertyValue("deviceCategory").toString().equals("POSPrinter"))
                {
                    if(se1.getPropertyValue("IOType").toString().equals("Parallel") && se1.getPropertyValue("IOPort").toString().equals(String.valueOf(i)))
                    {
                        isTaken = true;
                    }
                }
            }
            if(!isTaken)
            {
                lptInt = i;
                break;
            }
        }
        return String.valueOf(lptInt);
    }
    
    /**
     * Returns the last POSPrinter entry whose logical name matches the selection, or an empty
     * SimpleEntry when none does. Every caller shown checks judgeDeviceNameInXml first, so they
     * get a matching entry.
     */
    private JposEntry getCurrentJposEntryInXml() 
    {
        JposEntry jposEntry = new SimpleEntry();        
        simpleXmlRegPopulator.load();
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {                        
            JposEntry se1 = (JposEntry) e1.nextElement();
            if(se1.getPropertyValue("deviceCategory").toString().equals("POSPrinter"))
            {
                if(se1.getLogicalName().equals(comboDeviceName.getSelectedItem().toString()))
                {
                    jposEntry = se1;
                }
            }
        }
        return jposEntry;
    }

    private String getTextForInvalid() 
    {
        return "IOType: " + "\"\"" + " - Invalid";
    }
    
    private String getTextForEthernet() 
    {
        String ipString = "";
        if(eth_interface_jdialog != null)
        {
             ipString = eth_interface_jdialog.getEthernetIPAddress();
        }
        return "IP Address: " + "\"" + eth_interface_jdialog.getEthernetIPAddress() + "\"";
    }

    /**
     * Removes the named device and every entry whose "Uses" names it, then saves and reloads. A
     * save failure is reported to the user, and the file keeps the entries.
     */
    private void deleteDeviceXml(String deviceName) 
    {
        // This local list hides the cache field, so the cache keeps the deleted entry.
        Vector<JposEntry> vector = new Vector<JposEntry>();
        simpleXmlRegPopulator.load();
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {                       
            JposEntry se1 = (JposEntry) e1.nextElement();
            String logicalName = se1.getLogicalName(); 
            if(!logicalName.equals(deviceName))
            {
                // The null test comes first, so an entry without a "Uses" property is kept instead
                // of failing on equals.
                if(null == se1.getPropertyValue("Uses") || !se1.getPropertyValue("Uses").equals(deviceName))
                {
                    vector.add(se1);
                }
            }
        }
        //更新操作
        try {
            simpleXmlRegPopulator.save(vector.elements());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
        }
        simpleXmlRegPopulator.load();
    }
                 
    /**
     * Checks device name, model and interface in that order, and the first blank one beeps, shows
     * a message and stops without writing. It then rebuilds the whole entry list and saves it,
     * updating the matching entry in place and appending a new entry when the name was absent.
     */
    private void addOrUpdateDevice()
    {
        simpleXmlRegPopulator.load();
        if(comboDeviceName.getSelectedItem() == null || StringUtils.isNull(comboDeviceName.getSelectedItem().toString()))
        {
            //If Check and find Null value, enter pop-up window,remember to return
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,"Please input new device"   ,"INFORMATION_MESSAGE",JOptionPane.INFORMATION_MESSAGE); 
            return;
        }
        if(comboPrinterModel.getSelectedItem() == null || StringUtils.isNull(comboPrinterModel.getSelectedItem().toString()))
        {
            //If Check and find Null value, enter pop-up window,remember to return
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,"Please choose printModel"   ,"INFORMATION_MESSAGE",JOptionPane.INFORMATION_MESSAGE); 
            return;
        } 
        if(comboInterfaceType.getSelectedItem() == null || StringUtils.isNull(comboInterfaceType.getSelectedItem().toString()))
        {
            //If Check and find Null value, enter pop-up window,remember to return
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,"Please choose interfaceType"   ,"INFORMATION_MESSAGE",JOptionPane.INFORMATION_MESSAGE); 
            return;
        }   
        //Has Name?
        Boolean isEntryExist = false;
        // This existence test accepts an entry of any category, unlike judgeDeviceNameInXml, which
        // looks only at POSPrinter entries.
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {                       
            JposEntry se1 = (JposEntry) e1.nextElement();
            if(se1.getLogicalName().equals(comboDeviceName.getSelectedItem().toString()))
            {
                isEntryExist = true;                                    
            }
        } 
        //Update Vector           
        //In order to traversal and write, Should create a Temp-Vector
        Vector<JposEntry> vector = new Vector<JposEntry>();
        JposEntry jposEntryPtr = null;
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {
            JposEntry se1 = (JposEntry) e1.nextElement();  
            if(se1.getLogicalName().equals(comboDeviceName.getSelectedItem().toString()))
            {
                // getUpdateJposEntryValue changes the loaded entry object itself and returns that
                // same object.
                jposEntryPtr = getUpdateJposEntryValue(se1);
                vector.add(jposEntryPtr);                                                                   
            }
            else if(se1.getPropertyValue("Uses") != null && se1.getPropertyValue("Uses").equals(comboDeviceName.getSelectedItem().toString()))
            {
                continue;                                            
            }
            else
            {
                vector.add(se1);
            }
        }
        // Every entry whose "Uses" matches the device is re-added, synced to the printer's IO
        // settings. If the printer entry itself was not found, jposEntryPtr is still null here.
        for (Enumeration<?> e1 = simpleXmlRegPopulator.getEntries(); e1.hasMoreElements(); ) 
        {                       
            JposEntry se1 = (JposEntry) e1.nextElement();
            if(null != se1.getPropertyValue("Uses") && se1.getPropertyValue("Uses").equals(comboDeviceName.getSelectedItem().toString()))
            {
                JposEntry entry = getUpdateJposEntryValueForCash(se1, jposEntryPtr);
                vector.add(entry);
            }
        }
        //Append Entry to Vector
        if(isEntryExist == false)
        {                
            // Built from the current combo values, then appended last.
            JposEntry entry = getJposEntryValue();
            vector.add(entry);
        } 
        //Update Jpos Entry       
        try {
            // The field takes the rebuilt list only once it is saved.
            simpleXmlRegPopulator.save(vector.elements());  
            this.vector = vector;    
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Could not save jpos.xml: " + e.getMessage(), "ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Builds a complete new printer entry with default settings. SimpleEntry keeps properties in a
     * map, so a later addProperty for the same name replaces the earlier value. IOPort, and the
     * margins for two specific models, are set this way.
     */
    private JposEntry getJposEntryValue() 
    {
        JposEntry entry = new SimpleEntry();

        entry.addProperty("logicalName", comboDeviceName.getSelectedItem().toString());
        entry.addProperty("serviceInstanceFactoryClass", "com.rallelia.ByJposServiceInstanceFactory");
        entry.addProperty("serviceClass", "com.rallelia.BasePrinterService");
        entry.addProperty("vendorName", ByJavaPOSConst.FULL_NAME);
        entry.addProperty("vendorURL", ByJavaPOSConst.URL);
        entry.addProperty("deviceCategory", "POSPrinter");//POSPrinter
        entry.addProperty("jposVersion", "1.14");
        entry.addProperty("productName", comboPrinterModel.getSelectedItem().toString());
        entry.addProperty("productDescription", "POS Printer");
        entry.addProperty("productURL", ByJavaPOSConst.URL);
        entry.addProperty("IOType", comboInterfaceType.getSelectedItem().toString());//用户选择 IOType
        entry.addProperty("IOPort", "1"); //1
        entry.addProperty("DataBits", "8");
        entry.addProperty("Parity", "None");
        entry.addProperty("StopBits", "1");
        String ioPort="1";
        entry.addProperty("IOPort", ioPort);    //1
        //由打印机型号确定
        NodeList nodeListPrinter = ConfigureUtil.getNodeList();
        for(int i = 0; i < nodeListPrinter.getLength(); ++i)
        {
            Element pr = (Element)nodeListPrinter.item(i);
            String prn = pr.getAttribute("ActualPrinterName"); 
            if(prn.equals(comboPrinterModel.getSelectedItem().toString()))
            {
                entry.addProperty("BaudRate", pr.getAttribute("BaudRate")); 
                // UsbDevID is the model's UsbID plus the port minus 1. With UsbID "16" and port
                // "1" it is 16. A missing or non-numeric UsbID attribute makes Integer.valueOf
                // throw NumberFormatException.
                int usbIdInt = Integer.valueOf(pr.getAttribute("UsbID")) + Integer.valueOf(ioPort) - 1;
                entry.addProperty("UsbDevID", usbIdInt);       
                entry.addProperty("PrinterName", pr.getAttribute("PrinterName")); 
                entry.addProperty("Model", pr.getAttribute("PrinterName")); 
            }    
        }
        if(comboInterfaceType.getSelectedItem().toString().equals("RS232"))
        {
            // For RS232 the port becomes the first COM number not already used in the saved file,
            // replacing "1".
            entry.addProperty("IOPort", getAvailableCom());
        }     
        entry.addProperty("EthIPAddr", "");
        entry.addProperty("TraceDir", "");
        entry.addProperty("TraceFile", "");
        entry.addProperty("TraceImmediate", "false");//false
        entry.addProperty("TraceLevel", "");
        entry.addProperty("TraceMaxDays", "");
        entry.addProperty("TraceMaxSize", "");
        entry.addProperty("OptionDefaultBitmapPrintTimes", "one bitmap pixel per printer dot");        
        entry.addProperty("OptionDefaultRecLetterQuality", "false");        
        entry.addProperty("OptionDefaultBmpHalftoneProcMethod", "1");
        entry.addProperty("OptionDefaultBmpHalftoneProcCtrs", "0");
        entry.addProperty("OptionDefaultBmpHalftoneProcBrt", "0");
        entry.addProperty("OptionDefaultBmpHalftoneProcThreshold", "0");   
        entry.addProperty("OptionDefaultCutFormat", "all in partial cut");
        entry.addProperty("OptionDefaultCode128CodeSet", "Code C");
        entry.addProperty("OptionNotEmpty", "true");  //true  
        entry.addProperty("OptionRateOfTally", "0");
        entry.addProperty("OptionLineWidth", "80");
        entry.addProperty("OptionRecLineChars", "42");
        entry.addProperty("OptionRecLineSpacing", "30");
        entry.addProperty("OptionAsyncBlockSize", "10");
        entry.addProperty("OptionCrCommand", "Disable");
        entry.addProperty("OptionLeftMargin", "7");
        entry.addProperty("OptionRightMargin", "9");
        // The default margins are 7 and 9, and two specific models override both values.
        if("BTP-U80II".equals(comboPrinterModel.getSelectedItem().toString()))
        {
            entry.addProperty("OptionLeftMargin", "0");
            entry.addProperty("OptionRightMargin", "0");
        }
        else if("BK-T680".equals(comboPrinterModel.getSelectedItem().toString()))
        {
            entry.addProperty("OptionLeftMargin", "2");
            entry.addProperty("OptionRightMargin", "2");
        }
        entry.addProperty("OptionDefaultCharacterSet", "437");
        entry.addProperty("OptionBarcodeWidth", "0");
        entry.addProperty("OptionPresent", "Disable");
        entry.addProperty("OptionPresentStartLength", "");
        entry.addProperty("OptionPresenterWaitTime", "3");
        entry.addProperty("OptionPresenterModeSet", "1");
		// Two-sided mode is enabled only for one specific model name and disabled for every other.
		if("BK-T680".equals(comboPrinterModel.getSelectedItem().toString()))
        {
		    entry.addProperty("TST2SideMode", "Enable");
        }
		else
		{
		    entry.addProperty("TST2SideMode", "Disable");
		}
        entry.addProperty("Version", "2");
        entry.addProperty("MarkFeed", "false");
        entry.addProperty("Description", "Acme Printer Service");
        entry.addProperty("Asynchronous Block Status Timeout", "200");
        entry.addProperty("Print Status Wait Time", "30000");
        entry.addProperty("Heartbeat Poll Time", "1000");
        entry.addProperty("PDF417 Width","9");  
        entry.addProperty("MapMode", "PTR_MM_DOTS");
        return entry;  
    }
    
    /**
     * Keeps the entry's other properties, such as port, trace and option settings, and refreshes
     * only the name, model, interface and the model-derived UsbDevID, PrinterName and Model.
     * BaudRate is not changed here. With IOPort "2", UsbDevID becomes the model's UsbID plus 1.
     */
    private JposEntry getUpdateJposEntryValue(JposEntry entry)
    {
        String ioPort = (String) entry.getPropertyValue("IOPort");
        NodeList nodeListPrinter = ConfigureUtil.getNodeList();
        for(int i = 0; i < nodeListPrinter.getLength(); ++i)
        {
            Element pr = (Element)nodeListPrinter.item(i);
            String prn = pr.getAttribute("ActualPrinterName"); 
            if(prn.equals(comboPrinterModel.getSelectedItem().toString()))
            {
                int usbIdInt = Integer.valueOf(pr.getAttribute("UsbID")) + Integer.valueOf(ioPort) - 1;
                entry.modifyPropertyValue("UsbDevID", usbIdInt);       
                entry.modifyPropertyValue("PrinterName", pr.getAttribute("PrinterName")); 
                entry.modifyPropertyValue("Model", pr.getAttribute("PrinterName")); 
            }    
        }
        entry.modifyPropertyValue("logicalName", comboDeviceName.getSelectedItem().toString());
        entry.modifyPropertyValue("productName", comboPrinterModel.getSelectedItem().toString());
        entry.modifyPropertyValue("IOType", comboInterfaceType.getSelectedItem().toString());
        return entry; 
    }
    
    /**
     * Copies the printer entry's connection settings into a dependent entry and rewrites its
     * "Uses" with the current name, so both entries describe the same port.
     */
    private JposEntry getUpdateJposEntryValueForCash(JposEntry entry, JposEntry jposEntryPtr) 
    {
        entry.modifyPropertyValue("Uses", comboDeviceName.getSelectedItem().toString());
        entry.modifyPropertyValue("IOType", jposEntryPtr.getPropertyValue("IOType"));
        entry.modifyPropertyValue("IOPort", jposEntryPtr.getPropertyValue("IOPort"));
        entry.modifyPropertyValue("BaudRate", jposEntryPtr.getPropertyValue("BaudRate"));
        entry.modifyPropertyValue("DataBits", jposEntryPtr.getPropertyValue("DataBits"));
        entry.modifyPropertyValue("Parity", jposEntryPtr.getPropertyValue("Parity"));
        entry.modifyPropertyValue("StopBits", jposEntryPtr.getPropertyValue("StopBits"));
        entry.modifyPropertyValue("UsbDevID", jposEntryPtr.getPropertyValue("UsbDevID"));
        entry.modifyPropertyValue("EthIPAddr", jposEntryPtr.getPropertyValue("EthIPAddr"));
        entry.modifyPropertyValue("Model", jposEntryPtr.getPropertyValue("Model"));
        return entry; 
    }   
    
    /**
     * Returns the selected combo text, which is "" while the blank item is selected.
     */
    public String getDeviceName() 
    {
        return comboDeviceName.getSelectedItem().toString();
    }
}
