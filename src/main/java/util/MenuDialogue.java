package util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MenuDialogue extends Dialog
{
	
	private Panel panelMenu;
	private Label lnum;
	//---------------------------Text partagé--------------------------------------------------
	protected TextField tfnom;
	/**
	 * Set to false by Selection the first time the field gains focus. After that, focus events
	 * leave the field's text alone.
	 */
	private boolean seedParDefaut = true;
	//---------------------------Bouton partagé------------------------------------------------
	protected Button bval;
	protected Button bann;
	
	public Button getBval() {
		return bval;
	}

	public void setBval(Button bval) {
		this.bval = bval;
	}

	public Button getBann() {
		return bann;
	}

	public void setBann(Button bann) {
		this.bann = bann;
	}

	public Label getLnum() {
		return lnum;
	}

	public void setLnum(Label lnum) {
		this.lnum = lnum;
	}


	public MenuDialogue(Frame frame)
	{	
		super(frame);
        
        setModal(true);
		setSize(400,170);							
        addWindowListener(new FermerBandeau());
        setResizable(false);
        setLocation(600,300);
		
        // Selection compares getTitle() with this exact string, so changing the title here, or
        // later through setTitle, turns off the seed replacement.
        setTitle("Lancer un nouveua crawler");
        
        panelMenu=new Panel();
        // With a null layout, components appear only where their setLocation and setSize calls put
        // them, inside the 400x170 panel.
        panelMenu.setLayout(null);
        panelMenu.setVisible(true);panelMenu.setSize(400,170);panelMenu.setBackground(Color.PINK);
        
        //-----------------------Ajout de seed-------------------------------------------------------
        lnum = new Label("Vueillez indiquer l'url du seed :");lnum.setSize(250,27);
        lnum.setLocation(100,20);lnum.setBackground(Color.PINK);
		tfnom= new TextField();tfnom.setSize(300,27);tfnom.setLocation(60,50);
		tfnom.setText("http://www.site-perso.example/");
		tfnom.addFocusListener(new Selection());
		//----------------------Boutons-----------------------------------------------------------------
		bval=new Button("Valider");bval.setSize(60,27);bval.setLocation(130,100);
		bann=new Button("Annuler");bann.setSize(60,27);bann.setLocation(200,100);
		// Only Annuler is wired in this class. bval has no listener here.
		bann.addActionListener(new BoutonFermer());
		
		panelMenu.add(bval);
		panelMenu.add(bann);
		panelMenu.add(lnum);
		panelMenu.add(tfnom);
		
		add(panelMenu);
	}	
	//***********************************************************FERMETURE BANDEAU
	public class FermerBandeau extends WindowAdapter
    {
        public void windowClosing(WindowEvent e)
        {
            setVisible(false);
           
        }
     }
	//**********************************************************BOUTTON FERMER
	class BoutonFermer implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			setVisible(false);
		}
	
	}
	//**********************************************************SELECTION TEXTFOLD
	class Selection implements FocusListener 
	{
		/**
		 * Both tests must pass: the title must still be the constructor's and the flag must still
		 * be true, so the replacement runs at most once.
		 */
		public void focusGained(FocusEvent e)
		{
			// seul le seed propose par defaut est remplace, au premier focus : une url saisie reste
			if(getTitle().equals("Lancer un nouveua crawler") && seedParDefaut)
			{
				tfnom.setText("http://www.");
				seedParDefaut = false;
			}
			
		}
		public void focusLost(FocusEvent e){}
	}
	//************************************************************METHODE TEXTFIELD
	public void setTextFieldEditable(boolean b)
	{
		// Locks or unlocks typing in the seed field. It does not touch seedParDefaut.
		tfnom.setEditable(b);
	}
	/**
	 * Returns the same button as getBval.
	 */
	public Button getboutonValider()
	{
	    return bval;		
	}
	public TextField getTfnom() {
		return tfnom;
	}

	/**
	 * Replaces only the reference. The panel still holds the field added in the constructor, while
	 * Selection, setTextFieldEditable and getTfnom then use the new one.
	 */
	public void setTfnom(TextField tfnom) {
		this.tfnom = tfnom;
	}
}
