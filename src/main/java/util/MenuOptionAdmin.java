/*
 * Modal settings dialog for the proxy (on or off, host and port) and for the DEBUG and INFO modes,
 * each entered as text. Each setting has a working string and a Save copy. Valider copies
 * acceptable field values into both and writes the results back into the fields. Annuler copies
 * the Save values back and rewrites the fields, dropping edits not yet validated. The host and
 * port fields start read-only and become editable only when the proxy field holds "oui" as it
 * loses focus. The getters expose the text fields, not the strings.
 */
package util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MenuOptionAdmin extends Dialog
{
	private Panel panelMenu;
	private TextField tfproxy;
	private TextField tfaddproxy;	
	private TextField tfportproxy;
	private TextField tfdebug;
	private TextField tfinfo;
	private Label lproxy;
	private Label laddproxy;
	private Label lportproxy;
	private Label ldebug;
	private Label linfo;
	private TextArea taproxy;
	private TextArea tadebug;
	private TextArea tainfo;
	protected Button bval;
	protected Button bann;
	/**
	 * These yes/no settings hold exactly "oui" or "non". Valider keeps the old value for any other
	 * text, including other letter case or surrounding spaces.
	 */
	private String ouiNonProxy="non";//Y a t il un proxy
	private String ouiNonDebug="non";//Y a t il debug
	private String ouiNonInfo="non";//Y a t il le mode info
	/**
	 * The Save copies are what Annuler restores, and only Valider changes them.
	 */
	private String ouiNonProxySave="non";//Y a t il un proxy
	private String ouiNonDebugSave="non";//Y a t il debug
	private String ouiNonInfoSave="non";//Y a t il le mode info
	/**
	 * Host and port are kept as text. The port is checked as a number only when Valider is
	 * pressed.
	 */
	private String sAddProxy="proxy.campus.example";
	private String sPortProxy="3128";
	private String sAddProxySave="proxy.campus.example";
	private String sPortProxySave="3128";

	public MenuOptionAdmin(Frame frame)
	{	
	  super(frame);
		    
	  setModal(true);
	  setSize(420,680);							
	  addWindowListener(new FermerBandeau());
	  setResizable(false);
	        
	  setLocation(600,120);	
		        
	  setTitle("Configuration de l'application");	
		      
	  panelMenu=new Panel();
	  // With a null layout, every component is placed only by its own setLocation and setSize,
	  // inside the 420x680 panel.
	  panelMenu.setLayout(null);
	  panelMenu.setVisible(true);
		      
	  panelMenu.setSize(420,680);panelMenu.setBackground(Color.PINK);	      
		        
	  //-----------------------Champs de saisie-------------------------------------------------------		    
	  tfproxy= new TextField(ouiNonProxy);
	  tfproxy.setSize(40,27);
	  tfproxy.setLocation(260,20);
	  tfproxy.addFocusListener( new SortiTF());
		        
	  tfaddproxy=new TextField(sAddProxy);
	  tfaddproxy.setSize(150,27);
	  tfaddproxy.setLocation(220,140);
	  // Stays read-only until SortiTF sees "oui" in the proxy field. The initial "non" keeps host
	  // and port locked.
	  tfaddproxy.setEditable(false);
	        
	  tfportproxy=new TextField(sPortProxy);
	  tfportproxy.setSize(50,27);
	  tfportproxy.setLocation(220,180);
	  tfportproxy.setEditable(false);
	  
	  tfdebug= new TextField(ouiNonDebug);
	  tfdebug.setSize(40,27);
	  tfdebug.setLocation(350,260);
	  
      tfinfo= new TextField(ouiNonInfo);
	  tfinfo.setSize(40,27);
	  tfinfo.setLocation(350,450);
		        
	  lproxy=new Label("* Utilisez vous un proxy (oui/non) : ");
	  lproxy.setSize(190,27);lproxy.setLocation(70,20);lproxy.setBackground(Color.PINK);
		        
	        
	  laddproxy=new Label("Adresse du proxy : ");
	  laddproxy.setSize(120,27);laddproxy.setLocation(110,140);laddproxy.setBackground(Color.PINK);
	        
	       
	  lportproxy=new Label("Port du proxy : ");
	  lportproxy.setSize(100,27);lportproxy.setLocation(110,180);lportproxy.setBackground(Color.PINK);
	  
	  ldebug=new Label("* Utiliser l'application en mode DEBUG (oui/non) :");
	  ldebug.setSize(280,27);ldebug.setLocation(70,260);ldebug.setBackground(Color.PINK);
	  
	  linfo=new Label("* Utiliser l'application en mode INFO (oui/non) :");
	  linfo.setSize(280,27);linfo.setLocation(70,450);linfo.setBackground(Color.PINK);

	        
	        
		        
	  taproxy=new TextArea("Si vous utilisez un proxy vueillez indiquer \"oui\",\npuis configurez le correctement.",1,1,TextArea.SCROLLBARS_NONE);
	  taproxy.setSize(200,60);
	  taproxy.setLocation(110,60);
		        
	  taproxy.setBackground(Color.PINK);
	  taproxy.setEditable(false);
		        
	  tadebug=new TextArea("En indiquant \"oui\" vous lancerez l'application en mode debug, " +
		        			   "c'est a dire que vous aurez plus d'informations sur le deroulement de " +
		        			   "l'application pour pouvoir la debugger en cas de problemes."+
		        			   "\nLaissez la valeur par defaut.",1,1,TextArea.SCROLLBARS_NONE);
	  tadebug.setSize(200,130);
	  tadebug.setLocation(110,290);
		        
	  tadebug.setBackground(Color.PINK);
	  tadebug.setEditable(false);
	  
	  tainfo=new TextArea("En indiquant \"oui\" vous lancerez l'application en mode information, " +
   			   			  "c'est a dire que vous aurez plus d'informations sur le deroulement de " +
   			   			  "l'application."+
   			   			  "\nLaissez la valeur par defaut.",1,1,TextArea.SCROLLBARS_NONE);
	  tainfo.setSize(200,100);
	  tainfo.setLocation(110,480);
		        
	  tainfo.setBackground(Color.PINK);
	  tainfo.setEditable(false);
	  
	  
	        
	  //----------------------Boutons-----------------------------------------------------------------
	  bval=new Button("Valider");bval.setSize(60,27);bval.setLocation(130,610);
	  bann=new Button("Annuler");
	        bann.addActionListener(new BoutonFermer());
	        bann.setSize(60,27);bann.setLocation(200,610);
	    
	        // Both buttons share the BoutonFermer type, and actionPerformed tells them apart by
	        // the event source.
	        bval.addActionListener(new BoutonFermer());
	        panelMenu.add(tfproxy);panelMenu.add(tfaddproxy);panelMenu.add(tfportproxy);panelMenu.add(tfdebug);panelMenu.add(tfinfo);
	        panelMenu.add(lproxy);panelMenu.add(laddproxy);panelMenu.add(lportproxy);panelMenu.add(ldebug);panelMenu.add(linfo);
	        panelMenu.add(taproxy);panelMenu.add(tadebug);panelMenu.add(tainfo);panelMenu.add(bval);
	        panelMenu.add(bann);
	        
	        add(panelMenu);
	        
	   
	}	
	
	//***********************************************************FERMETURE BANDEAU
	public class FermerBandeau extends WindowAdapter
	{
	   public void windowClosing(WindowEvent e)
	   {
	       // Only hides the dialog. No value or field is restored or saved here.
	       setVisible(false);
	   }
	}
	//**********************************************************BOUTTON FERMER (ANNULER/VALIDER)
	class BoutonFermer implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(e.getSource()==bval)
			{
				setVisible(false);
				//proxy
				if(tfproxy.getText().equals("oui") || tfproxy.getText().equals("non"))
				{
					ouiNonProxy=tfproxy.getText();
					ouiNonProxySave=ouiNonProxy;
				}
				//Debug
				if(tfdebug.getText().equals("oui") || tfdebug.getText().equals("non"))
				{
					ouiNonDebug=tfdebug.getText();
					ouiNonDebugSave=ouiNonDebug;
				}
				//Info
				if(tfinfo.getText().equals("oui") || tfinfo.getText().equals("non"))
				{
					ouiNonInfo=tfinfo.getText();
					ouiNonInfoSave=ouiNonInfo;
				}
				//adresse du proxy
				if(!tfaddproxy.getText().equals(""))
				{
					sAddProxy=tfaddproxy.getText();
					sAddProxySave=sAddProxy;
				}
				//port du proxy (un port non numerique garde l'ancienne valeur)
				try
				{
					// The accepted range is 1 to 65535. Input such as "0" or "70000" parses but
					// fails the test, so the port stays at its previous value, for example 3128.
					if(Integer.parseInt(tfportproxy.getText())>0 && Integer.parseInt(tfportproxy.getText())<65536)
					{
						sPortProxy=tfportproxy.getText();
						sPortProxySave=sPortProxy;
					}
				}
				catch(NumberFormatException ex){}
				// The fields are rewritten with the values now in force, so rejected input
				// disappears from the dialog.
				tfproxy.setText(ouiNonProxy);
				tfdebug.setText(ouiNonDebug);
				tfinfo.setText(ouiNonInfo);
				tfaddproxy.setText(sAddProxy);
				tfportproxy.setText(sPortProxy);
			}
			if(e.getSource()==bann)
			{
				setVisible(false);
				// Restores from the Save copies and rewrites every field, discarding whatever was
				// typed since the last Valider.
				ouiNonProxy=ouiNonProxySave;
				ouiNonDebug=ouiNonDebugSave;
				ouiNonInfo=ouiNonInfoSave;
				sAddProxy=sAddProxySave;
				sPortProxy=sPortProxySave;
				tfproxy.setText(ouiNonProxy);
				tfdebug.setText(ouiNonDebug);
				tfinfo.setText(ouiNonInfo);
				tfaddproxy.setText(sAddProxy);
				tfportproxy.setText(sPortProxy);
			}
		}
	
	}

	//***********************TFPROXY
	public class SortiTF implements FocusListener 
	{
		
		public void focusGained(FocusEvent e){}
		/**
		 * Runs when the proxy field loses focus. It tests the exact text "oui" as typed, not the
		 * validated value, to lock or unlock host and port.
		 */
		public void focusLost(FocusEvent e)
		{
			if(tfproxy.getText().equals("oui"))
			{
				tfportproxy.setEditable(true);
				tfaddproxy.setEditable(true);
			}	
			else
			{
				tfportproxy.setEditable(false);
				tfaddproxy.setEditable(false);
			}
		}
	}
	
	//***********************SETTER ET GETTER
	public Button getBval() {
		return bval;
	}

	/**
	 * Replaces only the reference. The panel keeps the constructor's button, while BoutonFermer
	 * compares event sources against the new reference.
	 */
	public void setBval(Button bval) {
		this.bval = bval;
	}

	public Button getBann() {
		return bann;
	}

	public void setBann(Button bann) {
		this.bann = bann;
	}

	

	/**
	 * Each field holds the value in force after Valider or Annuler, and whatever was typed in
	 * between.
	 */
	public TextField getTfproxy() {
		return tfproxy;
	}

	public void setTfproxy(TextField tfproxy) {
		this.tfproxy = tfproxy;
	}

	public TextField getTfaddproxy() {
		return tfaddproxy;
	}

	public void setTfaddproxy(TextField tfaddproxy) {
		this.tfaddproxy = tfaddproxy;
	}

	public TextField getTfportproxy() {
		return tfportproxy;
	}

	public void setTfportproxy(TextField tfportproxy) {
		this.tfportproxy = tfportproxy;
	}

	public TextField getTfdebug() {
		return tfdebug;
	}

	public void setTfdebug(TextField tfdebug) {
		this.tfdebug = tfdebug;
	}

	public TextField getTfinfo() {
		return tfinfo;
	}

	public void setTfinfo(TextField tfinfo) {
		this.tfinfo = tfinfo;
	}
}
