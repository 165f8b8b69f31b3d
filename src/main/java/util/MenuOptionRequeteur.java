/*
 * A modal AWT dialog where the user sets a media type code (1 to 5) and a result count (1 to 50)
 * for search queries. Valider parses both text fields and falls back to the last validated value
 * when the text is not numeric or is out of range. It then saves the accepted values and writes
 * them back into the fields. Annuler and the window's close button both run annuler, which
 * restores the saved values. Callers read the settings through getters, either as parsed ints or
 * as raw field text.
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
import java.util.Hashtable;

public class MenuOptionRequeteur extends Dialog {

	private Panel panelMenu;

	private Label lmedia;
	private Label lnbresultats;
	protected TextField tftype;
	protected TextField tfnbresultats;
	private TextArea ltypeexpl;
	private TextArea lnbresultatsexpl;
	protected Button bval;
	protected Button bann;

	/**
	 * Each setting has two fields: the current value and the last validated one (Sav/Save), which
	 * is the fallback for rejected input and cancellation.
	 */
	private int typeResultat = 1;
	private int typeResultatSav = 1;
	private int nbLignes = 10;
	private int nbLignesSave = 10;
	/**
	 * Only the setters change dansDomaine, dansDomaineSav and domaine; no control in this dialog
	 * edits them.
	 */
	private String dansDomaine = "non";
	private String dansDomaineSav = "non";
	private String domaine = "site-perso.example";

	/**
	 * Maps each type code accepted by Valider (1 to 5) to its media name, so any value of
	 * typeResultat kept after validation has an entry.
	 */
	public Hashtable<Integer, String> inversionIndice;

	public MenuOptionRequeteur(Frame frame) {
		super(frame);
		// Because the dialog is modal, showing it blocks input to the owner frame until a handler
		// hides it.
		setModal(true);
		setSize(400, 570);
		addWindowListener(new FermerBandeau());
		setResizable(false);
		setLocation(600, 120);
		setTitle("Configuration du requeteur");

		panelMenu = new Panel();
		// With a null layout nothing is positioned automatically, so every component relies on its
		// explicit setSize and setLocation calls.
		panelMenu.setLayout(null);
		panelMenu.setVisible(true);
		panelMenu.setSize(400, 570);
		panelMenu.setBackground(Color.PINK);

		lmedia = new Label("* Type de media a rechercher : ");
		lmedia.setSize(250, 27);
		lmedia.setLocation(50, 20);
		lmedia.setBackground(Color.PINK);

		// The fields start from the field defaults, so an untouched Valider re-parses 1 and 10 and
		// keeps them.
		tftype = new TextField("" + typeResultat);
		tftype.setSize(30, 23);
		tftype.setLocation(290, 20);

		String explType = "Permet de savoir quel type de media vous souhaitez\n en resultat. Par defaut, le resultat\n sont des pages web mais vous \npouvez obtenir des videos, des musiques, ou autre ..."
				+ "\nSaisissez une des valeures numerique suivante : " + "\n\n  1 : web (html, html, php)" + "\n  2 : video (mp4, mov, ...)"
				+ "\n  3 : audio (mp3, wav, ...)" + "\n  4 : images (jpg, jpeg, png, ...)" + "\n  5 : document (doc, pdf, txt, ...)";

		ltypeexpl = new TextArea(explType, 1, 1, TextArea.SCROLLBARS_NONE);
		ltypeexpl.setSize(230, 220);
		ltypeexpl.setLocation(80, 50);
		ltypeexpl.setBackground(Color.PINK);
		ltypeexpl.setEditable(false);

		lnbresultats = new Label("* Nombre de resultats a afficher : ");
		lnbresultats.setSize(260, 27);
		lnbresultats.setLocation(50, 300);
		lnbresultats.setBackground(Color.PINK);

		tfnbresultats = new TextField("" + nbLignes);
		tfnbresultats.setSize(45, 23);
		tfnbresultats.setLocation(310, 300);

		String explNbResultats = "Permet de savoir le nombre de resultat qui seront\n affiches apres avoir lance une requete.\n Vous pouvez laissez la valeur par defaut";

		lnbresultatsexpl = new TextArea(explNbResultats, 1, 1, TextArea.SCROLLBARS_NONE);
		lnbresultatsexpl.setSize(200, 100);
		lnbresultatsexpl.setLocation(80, 330);
		lnbresultatsexpl.setBackground(Color.PINK);
		lnbresultatsexpl.setEditable(false);

		bval = new Button("Valider");
		bval.setSize(60, 27);
		bval.setLocation(130, 480);
		bann = new Button("Annuler");
		bann.addActionListener(new BoutonFermer());
		bann.setSize(60, 27);
		bann.setLocation(200, 480);

		// Both buttons get their own BoutonFermer instance; actionPerformed tells them apart by
		// comparing the event source with bval and bann.
		bval.addActionListener(new BoutonFermer());
		panelMenu.add(bval);
		panelMenu.add(bann);
		panelMenu.add(tftype);
		panelMenu.add(ltypeexpl);
		panelMenu.add(lmedia);
		panelMenu.add(lnbresultats);
		panelMenu.add(tfnbresultats);
		panelMenu.add(lnbresultatsexpl);
		this.add(panelMenu);

		inversionIndice = new Hashtable<Integer, String>();
		inversionIndice.put(1, "web");
		inversionIndice.put(2, "video");
		inversionIndice.put(3, "audio");
		inversionIndice.put(4, "image");
		inversionIndice.put(5, "document");
	}

	// Actionneur Fermant le bandeau quand on
	// clique sur la petite
	// croix pour le fermer
	public class FermerBandeau extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e) {
			// Closing with the cross is Annuler: nothing is parsed, and the values and fields go
			// back to the last validated ones.
			annuler();
		}
	}

	class BoutonFermer implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == bval) {
				setVisible(false);
				try {
					typeResultat = Integer.parseInt(tftype.getText());
				} catch (NumberFormatException ex) {
					typeResultat = typeResultatSav;
				}
				// Example: "7" parses but lies outside 1 to 5, and "abc" throws; both fall back to
				// the saved code, such as 1.
				if (typeResultat <= 0 || typeResultat > 5) {
					typeResultat = typeResultatSav;
				}

				// Only an in-range value reaches this point, and the initial value is 1, so the
				// saved code always stays within 1 to 5.
				typeResultatSav = typeResultat;

				try {
					nbLignes = Integer.parseInt(tfnbresultats.getText());
				} catch (NumberFormatException ex) {
					nbLignes = nbLignesSave;
				}
				// Same check for the count: "0" or "60" is rejected and the previous count, such
				// as 10, is kept.
				if (nbLignes <= 0 || nbLignes > 50) {
					nbLignes = nbLignesSave;
				}

				nbLignesSave = nbLignes;

				// Rewriting the fields replaces rejected text with the kept value, so "abc" shows
				// again as "10".
				tftype.setText("" + typeResultat);
				tfnbresultats.setText("" + nbLignes);
			} else if (evt.getSource() == bann) {
				annuler();
			}
		}
	}

	// Annuler restores the last validated values, in the fields too, which moteurRecherche reads.
	private void annuler() {
		setVisible(false);
		typeResultat = typeResultatSav;
		nbLignes = nbLignesSave;
		tftype.setText("" + typeResultat);
		tfnbresultats.setText("" + nbLignes);
	}

	public void setDomaine(String newdomaine) {
		this.domaine = newdomaine;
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

	public String getDansDomaineSav() {
		return dansDomaineSav;
	}

	public void setDansDomaineSav(String dansDomaineSav) {
		this.dansDomaineSav = dansDomaineSav;
	}

	public int getTypeResultat() {
		return typeResultat;
	}

	/**
	 * This does not update typeResultatSav, so Annuler or an invalid entry reverts to the previous
	 * validated code.
	 */
	public void setTypeResultat(int typeResultat) {
		this.typeResultat = typeResultat;
	}

	public String getDansDomaine() {
		return dansDomaine;
	}

	public void setDansDomaine(String dansDomaine) {
		this.dansDomaine = dansDomaine;
	}

	/**
	 * Returns the raw text, which may differ from typeResultat while the dialog is being edited,
	 * before Valider or Annuler rewrites it.
	 */
	public String getTftype() {
		return tftype.getText();
	}

	public void setTftype(String tftype) {
		this.tftype.setText(tftype);
	}

	/**
	 * Like getTftype, returns unparsed text rather than the validated nbLignes.
	 */
	public String getTfnbresultats() {
		return tfnbresultats.getText();
	}

	public void setTfnbresultats(String tfnbresultats) {
		this.tfnbresultats.setText(tfnbresultats);
	}

	public String getDomaine() {
		return domaine;
	}

}
