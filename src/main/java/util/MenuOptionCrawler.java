/*
 * Holds two crawler settings behind text fields in a modal dialog: a maximum file count parsed to
 * an int, and a yes/no domain restriction. Valider parses and checks the fields and falls back to
 * the saved values on bad input. Annuler and the close box both go through annuler(). The
 * explanation area quotes the seed domain, but its text is rebuilt only in Valider or annuler, not
 * when setDomaine is called.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog for crawler limits: maximum file count and whether to stay in the seed's domain.
 * Each value has a "sav" copy, which Valider updates and Annuler (or the close box) restores,
 * in the variables and in the fields.
 */
public class MenuOptionCrawler extends Dialog
{
	
	private Panel panelMenu;
	private Label lnbfic;
	private Label ldomain;
	//---------------------------Text partagé--------------------------------------------------
	protected TextField tfnbfic;
	protected TextField tfdomain;
	private TextArea lnbficexpl;
	private TextArea ldomainexpl;
	//---------------------------Bouton partagé------------------------------------------------
	protected Button bval;
	protected Button bann;
	/**
	 * Working count returned by getNbfic. nbficsav keeps the last validated count, starting at 10.
	 */
	private int nbfic=10;
	private int nbficsav=10;
	private String dansDomaine="non";
	private String dansDomaineSav="non";
	/**
	 * Shown inside ldomainexpl. The constructor builds that text from this default, before any
	 * setDomaine call.
	 */
	private String domaine="site-perso.example";
	
	
	public MenuOptionCrawler(Frame frame)
	{	
		super(frame);
        
		        
		        setModal(true);
		        setSize(400,370);							
		        addWindowListener(new FermerBandeau());
		        setResizable(false);
		        setLocation(600,300);
				
		        setTitle("Configuration du crawler");
		        
		        panelMenu=new Panel();
		        // With a null layout, components are placed only by their setLocation and setSize
		        // calls, inside the 400x370 panel.
		        panelMenu.setLayout(null);
		        panelMenu.setVisible(true);
		        panelMenu.setSize(400,370);panelMenu.setBackground(Color.PINK);
		        
		        //-----------------------Options du crawler-------------------------------------------------------
		        lnbfic = new Label("* Nombre maximum de fichiers a crawler : ");lnbfic.setSize(250,27);
		        lnbfic.setLocation(50,20);lnbfic.setBackground(Color.PINK);
				// The field starts from nbfic, turned into text by concatenation with "".
				tfnbfic= new TextField(nbfic+"");tfnbfic.setSize(30,23);tfnbfic.setLocation(290,20);
				
				lnbficexpl=new TextArea("Permet d'indiquer au crawler le nombre maximum de fichier a crawler." +
										"\nVous pouvez laisser la valeur par defaut",1,1,TextArea.SCROLLBARS_NONE);lnbficexpl.setSize(200,80);lnbficexpl.setLocation(80,50);
				lnbficexpl.setBackground(Color.PINK);lnbficexpl.setEditable(false);
				
				ldomain= new Label("* Rester dans le domaine du seed (oui / non) :");ldomain.setSize(260,27);
		        ldomain.setLocation(50,150);ldomain.setBackground(Color.PINK);
				// The literal "non" matches the initial dansDomaine.
				tfdomain= new TextField("non");tfdomain.setSize(45,23);tfdomain.setLocation(310,150);
				
				ldomainexpl=new TextArea("Si vous indiquez oui, alors uniquement les pages du" +
											"\ndomaine du seed ("+domaine+") seront "+"indexees."+ 
											"\nSi vous desirez indexer le web de manieres quelconque,"+
											"\nalors laissez la valeur par deffaut.",1,1,TextArea.SCROLLBARS_NONE);
				ldomainexpl.setSize(230,115);ldomainexpl.setLocation(80,180);
				ldomainexpl.setBackground(Color.PINK);ldomainexpl.setEditable(false);
				
				//----------------------Boutons-----------------------------------------------------------------
				bval=new Button("Valider");bval.setSize(60,27);bval.setLocation(130,310);
				bann=new Button("Annuler");bann.addActionListener(new BoutonFermer());
				bann.setSize(60,27);bann.setLocation(200,310);
				// Both buttons share the BoutonFermer type, and actionPerformed tells them apart
				// by the event source.
				bval.addActionListener( new BoutonFermer() );
				
				panelMenu.add(bval);
				panelMenu.add(bann);
				panelMenu.add(tfnbfic);
				panelMenu.add(lnbficexpl);
				panelMenu.add(lnbfic);
				panelMenu.add(ldomain);
				panelMenu.add(tfdomain);
				panelMenu.add(ldomainexpl);
				add(panelMenu);
			}	
			//***********************************************************FERMETURE BANDEAU
			public class FermerBandeau extends WindowAdapter
		    {
		        public void windowClosing(WindowEvent e)
		        {
		        	// la croix vaut Annuler
		        	annuler();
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
						// une saisie non numerique garde l'ancienne valeur
						try
						{
							nbfic=Integer.parseInt(tfnbfic.getText());
						}
						catch(NumberFormatException ex)
						{
							nbfic=nbficsav;
						}
						// A negative count such as "-3" parses but is reverted to nbficsav. Zero
						// passes this test and is saved, while "25" sets both values to 25.
						if(nbfic < 0)
							nbfic=nbficsav;
						// Saved only after the checks above, so nbficsav never holds a negative or
						// unparsed value.
						nbficsav=nbfic;
						// Only exactly "oui" or "non" changes dansDomaine. Any other text keeps
						// the current value, and the field is then rewritten with it.
						if(tfdomain.getText().equals("oui") || tfdomain.getText().equals("non"))
							dansDomaine=tfdomain.getText();
						// Runs whether or not the field was accepted, so a value set through
						// setDansDomaine becomes the saved one here.
						dansDomaineSav=dansDomaine;
						tfnbfic.setText(nbfic+"");
						tfdomain.setText(dansDomaine);
						// Rebuilt so the text quotes the domain most recently passed to
						// setDomaine.
						ldomainexpl.setText("Si vous indiquez oui, alors uniquement les pages du" +
									"\ndomaine du seed ("+domaine+") seront "+"indexees."+ 
									"\nSi vous desirez indexer le web de manieres quelconque,"+
									"\nalors laissez la valeur par deffaut.");
					}
					
					else if(e.getSource()==bann)
					{
						annuler();
					}	
				}
			
			}

			// Annuler : les valeurs validees sont restaurees et remises dans les champs, que
			// moteurRecherche relit
			private void annuler()
			{
				setVisible(false);
				// The working values go back to the last validated ones, which also undoes any
				// change made through setNbfic or setDansDomaine since then.
				nbfic=nbficsav;
				dansDomaine=dansDomaineSav;
				tfnbfic.setText(nbfic+"");
				tfdomain.setText(dansDomaine);
				ldomainexpl.setText("Si vous indiquez oui, alors uniquement les pages du" +
							"\ndomaine du seed ("+domaine+") seront"+" indexees."+ 
							"\nSi vous desirez indexer le web de manieres quelconque,"+
							"\nalors laissez la valeur par deffaut.");
			}
		
			/**
			 * Changes only the stored domain. The explanation text picks it up at the next Valider
			 * or annuler.
			 */
			public void setDomaine(String domaine) {
				this.domaine = domaine;
			}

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
		/*************************************************************************SETTER ET GETTER*/
			public String getDansDomaineSav() {
				return dansDomaineSav;
			}

			public void setDansDomaineSav(String dansDomaineSav) {
				this.dansDomaineSav = dansDomaineSav;
			}

			public int getNbfic() {
				return nbfic;
			}

			public void setNbfic(int nbfic) {
				this.nbfic = nbfic;
			}

			public String getDansDomaine() {
				return dansDomaine;
			}

			public void setDansDomaine(String dansDomaine) {
				this.dansDomaine = dansDomaine;
			}

			/**
			 * Returns the raw field text, not the parsed nbfic. Before Valider, it can hold
			 * anything that was typed.
			 */
			public String getTfnbfic() {
				return tfnbfic.getText();
			}

			/**
			 * Writes the field only. nbfic changes when Valider parses the field.
			 */
			public void setTfnbfic(String tfnbfic) {
				this.tfnbfic.setText(tfnbfic);
			}

			public String getTfdomain() {
				return tfdomain.getText();
			}

			public void setTfdomain(String tfdomain) {
				this.tfdomain.setText(tfdomain);
			}

			public String getDomaine() {
				return domaine;
			}
}
