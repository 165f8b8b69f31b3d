/*
 * Shows a block of text in a fixed-size modal dialog attached to the given frame, with a scrolling
 * text area and a Fermer button. Callers fill it with setText. Because the dialog is modal, making
 * it visible blocks the caller until Fermer or the window's close box hides it again.
 */
package util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class BoiteDialogue extends Dialog
{
	private TextArea zoneTexte;
	//********************************************************************MENU
	private Panel panAid;
	private Button bfermer;
	
	//************************************************************CONSTRUCTEUR
	
	public BoiteDialogue(Frame frame)
	{
		super(frame);
        
		setSize(600,330);							
        setModal(true);
        addWindowListener(new FermerBandeau());
        setResizable(false);
        setLocation(600,300);
		
        
        panAid=new Panel();
        panAid.setVisible(true);
        
        // With a null layout, each child is placed only by its own setLocation and setSize, so
        // these sizes must fit inside the 600x330 dialog.
        panAid.setLayout(null);
        
        bfermer=new Button("Fermer");
        bfermer.setLocation(280,260);bfermer.setSize(70,35);
        bfermer.addActionListener( new boutonFermer() );
        panAid.add(bfermer);

        //***************************Zonne TEXTE
        zoneTexte=new TextArea("",570,230,TextArea.SCROLLBARS_VERTICAL_ONLY);
        zoneTexte.setFont(new Font(null,Font.PLAIN,13));
        zoneTexte.setBackground(Color.cyan);
        zoneTexte.setForeground(Color.blue);
        zoneTexte.setSize(570,230);zoneTexte.setLocation(10,10);
        panAid.add(zoneTexte);
        
        
        add(panAid);

        
	}
	//*****************************************************************ECONTEUR FERMER FENETRE
	public class FermerBandeau extends WindowAdapter
    {
        public void windowClosing(WindowEvent e)
        {
        	// Only hides the dialog. The dialog and its text are kept, so a later setVisible(true)
        	// shows the same content again.
        	setVisible(false);
        }
    }
	//****************************************************************ECONTEUR ACTION
	public class boutonFermer implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			setVisible(false);
		}
	}
	//**************************************************************SETTER ZONNE TEXTE
	public void setText(String texte)
	{
		// Replaces the whole content of the area. It acts on the same TextArea whether the dialog
		// is shown or hidden.
		zoneTexte.setText(texte);
	}
	

	
}
