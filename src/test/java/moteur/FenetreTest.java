/*
 * Each test builds the main window on the event thread after wiping the bases, the domain file and
 * any http.proxy properties. The helpers find components by walking the AWT tree, fire events on
 * the event thread and poll the browser text until a condition holds. The first test follows one
 * order: set the proxy, crawl, search, browse the history, then change the result type. The second
 * test checks that cancelling or closing the option dialogs restores their validated values.
 */
package moteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Helper;
import util.MenuDialogue;
import util.MenuOptionAdmin;
import util.MenuOptionCrawler;
import util.MenuOptionRequeteur;

/**
 * La fenetre principale, menee comme un utilisateur : chaque bouton recoit son evenement.
 */
public class FenetreTest
{
	private moteurRecherche fenetre;

	@Before
	public void ouvrir() throws Exception
	{
		Helper.supprimerbdd();
		Helper.supprimerDomaineCrawler();
		// sans le proxy qu'un crawl precedent a laisse au JVM : seul celui d'Administration mene au site
		Properties sansProxy = new Properties();
		// System.setProperties replaces the whole table, so every key except http.proxy* is copied
		// across.
		for (String cle : System.getProperties().stringPropertyNames())
			if (!cle.startsWith("http.proxy"))
				sansProxy.setProperty(cle, System.getProperty(cle));
		System.setProperties(sansProxy);
		// invokeAndWait makes the window exist and be assigned before the test goes on.
		EventQueue.invokeAndWait(() -> fenetre = new moteurRecherche());
	}

	@After
	public void fermer() throws Exception
	{
		EventQueue.invokeAndWait(() -> fenetre.dispose());
	}

	@SuppressWarnings("unchecked")
	private static <T> T trouver(Container conteneur, Class<T> type, String libelle)
	{
		// Depth-first search that tests a component before its children and returns the first
		// match; libelle filters only Buttons and is ignored for any other type.
		for (Component c : conteneur.getComponents())
		{
			if (type.isInstance(c) && (libelle == null || !(c instanceof Button) || ((Button) c).getLabel().equals(libelle)))
				return (T) c;
			if (c instanceof Container)
			{
				T t = trouver((Container) c, type, libelle);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private <T extends Window> T dialogue(Class<T> type, String titre)
	{
		for (Window w : fenetre.getOwnedWindows())
		{
			// A non-null title is read through a cast to Dialog, so it can only be given for
			// dialog types.
			if (type.isInstance(w) && (titre == null || ((java.awt.Dialog) w).getTitle().equals(titre)))
				return (T) w;
		}
		return null;
	}

	private static void cliquer(Button bouton) throws Exception
	{
		// Sends the event straight to the button's listeners on the event thread, without a real
		// mouse click.
		EventQueue.invokeAndWait(() -> bouton.dispatchEvent(
				new ActionEvent(bouton, ActionEvent.ACTION_PERFORMED, bouton.getLabel())));
	}

	private static void attendre(Callable<Boolean> condition) throws Exception
	{
		// The condition is polled every 100 ms; after 10 seconds the assertion fails.
		long fin = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("delai depasse", System.currentTimeMillis() < fin);
			Thread.sleep(100);
		}
	}

	private String page()
	{
		try
		{
			return trouver(fenetre, NavigateurWeb.class, null).getText();
		}
		catch (RuntimeException e)
		{
			// la page se charge encore dans un autre fil : on relira au tour suivant
			return "";
		}
	}

	private static void focus(TextField champ)
	{
		// The listeners are called directly, because the field never gets real keyboard focus.
		for (FocusListener l : champ.getFocusListeners())
			l.focusGained(new FocusEvent(champ, FocusEvent.FOCUS_GAINED));
	}

	private void rechercher(String mots) throws Exception
	{
		// The first TextField in the tree is taken to be the search field.
		trouver(fenetre, TextField.class, null).setText(mots);
		cliquer(trouver(fenetre, Button.class, "Rechercher"));
	}

	private void typeDeResultat(String type) throws Exception
	{
		MenuOptionRequeteur mor = fenetre.getMor();
		mor.setTftype(type);
		cliquer(mor.getBval());
	}

	private void cliquerLien(String url) throws Exception
	{
		NavigateurWeb nav = trouver(fenetre, NavigateurWeb.class, null);
		EventQueue.invokeAndWait(() -> {
			try
			{
				nav.fireHyperlinkUpdate(new HyperlinkEvent(nav, HyperlinkEvent.EventType.ACTIVATED, new URL(url)));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	public void crawlerPuisRechercherEtNaviguer() throws Exception
	{
		String s = ServeurEssai.SITE;
		assertTrue(page().contains("Pas de resultats pour le moment"));
		assertTrue(trouver(fenetre, TextArea.class, null).getText().contains("Nous sommes le " + Helper.date()));
		assertFalse(trouver(fenetre, Button.class, "Rechercher").isEnabled());

		MenuDialogue crawl = dialogue(MenuDialogue.class, "Lancer un nouveua crawler");
		TextField seed = crawl.getTfnom();
		focus(seed);
		assertEquals("http://www.", seed.getText());
		seed.setText("www.site-test.example/");
		focus(seed);
		assertEquals("www.site-test.example/", seed.getText());

		MenuOptionAdmin moa = dialogue(MenuOptionAdmin.class, null);
		// The proxy is set in Administration before the crawl, so the crawl reaches ServeurEssai.
		moa.getTfproxy().setText("oui");
		moa.getTfaddproxy().setText("localhost");
		moa.getTfportproxy().setText("" + ServeurEssai.port());
		cliquer(moa.getBval());

		cliquer(crawl.getboutonValider());
		assertTrue(trouver(fenetre, Button.class, "Rechercher").isEnabled());
		assertEquals("site-test.example/", Helper.recupererDomaineCrawler().firstElement());

		Button precedent = trouver(fenetre, Button.class, "Precedent");
		// Two searches build a history: the first page lists sous/b.html and the second lists
		// a.html, so Precedent and Suivant move between them.
		rechercher("montagne");
		attendre(() -> page().contains(s + "sous/b.html"));
		rechercher("voile skipper");
		attendre(() -> page().contains(s + "a.html"));
		assertTrue(precedent.isEnabled());
		cliquerLien(s + "a.html");
		attendre(() -> page().contains("skipper"));
		cliquer(precedent);
		attendre(() -> page().contains(s + "sous/b.html"));
		cliquer(trouver(fenetre, Button.class, "Suivant"));
		attendre(() -> page().contains("skipper"));

		typeDeResultat("4");
		rechercher("images");
		attendre(() -> page().contains("img/b.png"));
		cliquerLien(s + "img/b.png");
		// Clicking an image replaces the list with a page for that image only.
		attendre(() -> !page().contains("img/a.png") && page().contains("img/b.png"));

		File liens = new File("liens-ouverts.txt");
		// Deleted first, so only the click on the video can create the file.
		liens.delete();
		typeDeResultat("2");
		rechercher("videos");
		attendre(() -> page().contains(s + "film.mp4"));
		cliquerLien(s + "film.mp4");
		attendre(() -> liens.exists() && Files.readString(liens.toPath()).contains(s + "film.mp4"));
	}

	@Test
	public void annulerOuFermerLesOptionsRemetLesValeursValidees() throws Exception
	{
		MenuOptionRequeteur mor = fenetre.getMor();
		mor.setTftype("abc");
		cliquer(mor.getBann());
		// The invalid type is dropped and the last validated value, 1, comes back.
		assertEquals("1", mor.getTftype());
		mor.setTftype("9");
		mor.setTfnbresultats("0");
		// Closing the window restores values just as Annuler does.
		EventQueue.invokeAndWait(() -> mor.dispatchEvent(new WindowEvent(mor, WindowEvent.WINDOW_CLOSING)));
		assertEquals("1", mor.getTftype());
		assertEquals("10", mor.getTfnbresultats());

		MenuOptionCrawler moc = dialogue(MenuOptionCrawler.class, null);
		moc.setTfnbfic("abc");
		moc.setTfdomain("peut-etre");
		EventQueue.invokeAndWait(() -> moc.dispatchEvent(new WindowEvent(moc, WindowEvent.WINDOW_CLOSING)));
		assertEquals("10", moc.getTfnbfic());
		assertEquals("non", moc.getTfdomain());
		moc.setTfnbfic("abc");
		cliquer(moc.getBann());
		assertEquals("10", moc.getTfnbfic());
	}
}
