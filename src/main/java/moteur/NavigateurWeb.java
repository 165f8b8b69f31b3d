package moteur;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

import util.Helper;

//Classe représentant une fenetre de navigation
//il s'agit d'un JEditorPane permetant de naviguer sur les pages des sites
public class NavigateurWeb extends JEditorPane{

	private String urlEnCours = null;
	
	//tableau contenant les extensions d'images, affichees dans une page web generee
	private Vector<String> extensionImage;

	public NavigateurWeb(final String url) {
		
		extensionImage = new Vector<>();
		
		extensionImage.add("gif");
		extensionImage.add("jpg");
		extensionImage.add("jpeg");
		extensionImage.add("png");
		extensionImage.add("tiff");
		
		urlEnCours = url;
		try {
			setEditable(false);
			
			//Ajout d'un HyperlinkListener afin de detecter les clics sur les hyperliens
			addHyperlinkListener(new HyperlinkListener() {

				//traitement lors d'un clic sur un lien
				public void hyperlinkUpdate(final HyperlinkEvent e) {

					//test pour etre sur que l'action utilsateur soit un activated(clic sur un lien)
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						
						//affectation de l'url cliquée dans une String pour la sauvegarder dans l'objet
						urlEnCours = e.getURL().toString();
						
						//petit remplacement de caratère de controle par ce qu'il faut
						urlEnCours = urlEnCours.replace(" ", "%20");
						
						URL url = null;
						
						//creation de l'objet de type URL a partir de la String
						try {
							url = new URL(urlEnCours);
						} catch (Exception ep) {
							ep.printStackTrace();
						}

												
						//on regarde si l'extansion du lien est une image
						String lien = e.getURL().toString();
						lien = lien.replace(" ", "%20");
						if(extensionImage.contains(urlEnCours.substring(urlEnCours.lastIndexOf(".")+1))){
							
							lien = Helper.creerPageWebAvecImage(urlEnCours);
						}
						
						//sinon, on ouvre le lien clique avec le navigateur du bureau, ou a defaut la commande "start" du systeme
						if (!moteurRecherche.mor.getTftype().equals("1")&&
								!moteurRecherche.mor.getTftype().equals("4")) {
							
							String os = System.getProperty("os.name");
							final Runtime r = Runtime.getRuntime();

							try {
								
								if (os.endsWith("NT")||os.endsWith("NT (unknown)")||os.endsWith("2000")||os.endsWith("XP")
										|| Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
									if (url != null) {
										Desktop.getDesktop().browse(url.toURI());
									}
								} else {
									r.exec("start "+url);
								}

							} catch (final IOException ioe) {
								ioe.printStackTrace();
							} catch (final URISyntaxException use) {
								use.printStackTrace();
							}
							
						} else {
							
							//sinon on met à jour l'éditorPane avec la nouvelle page à afficher
							
							//on stocke l'url de cette page dans la pile des precedents
							moteurRecherche.getPilePrecedent().add(lien);
							
							//comme il y a une page dans la pile des precedent, on active le bouton et le menu
							moteurRecherche.getMenItemPrecedent().setEnabled(true);
							moteurRecherche.getBouPrecedent().setEnabled(true);
							
							final JEditorPane pane = (JEditorPane) e.getSource();

							if (e instanceof HTMLFrameHyperlinkEvent) {
								final HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
								final HTMLDocument doc = (HTMLDocument) pane.getDocument();
								doc.processHTMLFrameHyperlinkEvent(evt);
							} else {
								try {
									//il est maintenant temps de mettre à jour l'editeurPane pour le clic du lien
									pane.setPage(lien);
								} catch (final Throwable t) {
									t.printStackTrace();
								}
							}
						}
					}
				}
			});
			setPage(url);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	public String getUrlEnCours() {
		return urlEnCours;
	}
	public void setUrlEnCours(String urlEnCours) {
		this.urlEnCours = urlEnCours;
	}	
}
