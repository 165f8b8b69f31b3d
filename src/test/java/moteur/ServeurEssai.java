/*
 * Serves the test site from PAGES through one lazily started HttpServer, shared by every test in
 * the JVM. The handler looks up the full request URI, which works because a request sent through a
 * proxy carries the absolute URL. A direct request carries only a path and so always gets 404.
 */
package moteur;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Petit site servi sur localhost pour les tests, atteint comme proxy HTTP : URL absolue -> page.
 */
class ServeurEssai
{
	static final String SITE = "http://www.site-test.example/";
	static final String AILLEURS = "http://www.ailleurs.example/";

	/**
	 * Keyed by absolute URL, including the scheme and the trailing slash.
	 */
	private static final Map<String, String> PAGES = new HashMap<String, String>();
	/**
	 * Stays null until the first call to port().
	 */
	private static HttpServer serveur;

	static
	{
		// The home page mixes quote styles and links to a subfolder, a private folder, an image
		// and another site.
		String accueil = "<html><body><p>Accueil : voile et montagne.</p><img src='img/deco.png'><img src=\"img/logo.png\">"
				+ "<a href=\"a.html\">a</a> <a href=\"sous/b.html\">b</a> <a href=\"prive/x.html\">x</a>"
				+ " <a href=\"img/grand.png\">grande image</a> <a href=\"" + AILLEURS + "\">ailleurs</a></body></html>";
		PAGES.put(SITE, accueil);
		// The same text under S and index.html, so one page is reachable by two URLs.
		PAGES.put(SITE + "index.html", accueil);
		// The * group forbids only /prive/; the group forbidding everything applies to another
		// agent.
		PAGES.put(SITE + "robots.txt", "User-agent: *\nDisallow: /prive/\n\nUser-agent: AutreRobot\nDisallow: /\n");
		// "voile" appears in the head script as well as the body, and the escaped
		// src=&quot;film.mp4 is plain text next to a real embed.
		PAGES.put(SITE + "a.html", "<html><head><script>voile voile voile</script></head><body>"
				+ "<p>La voile, la voile et le skipper. Code : src=&quot;film.mp4</p><img src=\"./img/a.png\">"
				+ "<embed src=\"film.mp4\" type=\"video/mp4\"><a href=\"son.mp3\">son</a> "
				+ "<a href=\"doc/guide.pdf\">guide</a> <a href=\"index.html\">retour</a></body></html>");
		// A stray </script> before the text, then images with relative, root-relative and absolute
		// https paths.
		PAGES.put(SITE + "sous/b.html", "<html><body></script><p>Voile&nbsp;et montagne.</p><script>cache</script>"
				+ "<img src=\"../img/b.png\"><img src=\"/img/c.png\"><img src=\"https://www.site-test.example/img/d.png\">"
				+ "<a href=\"../index.html\">accueil</a></body></html>");
		PAGES.put(SITE + "prive/x.html", "<html><body><p>secret</p><a href=\"y.html\">y</a></body></html>");
		PAGES.put(SITE + "prive/y.html", "<html><body><p>secret</p></body></html>");
		// Served with the same text/html header as every other page.
		PAGES.put(SITE + "son.mp3", "mp3");
		PAGES.put(AILLEURS, "<html><body><p>Un autre site.</p></body></html>");
	}

	/**
	 * synchronized, so concurrent first calls still create only one server; port 0 lets the system
	 * pick a free port.
	 */
	static synchronized int port() throws IOException
	{
		if (serveur == null)
		{
			serveur = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			serveur.createContext("/", echange -> {
				String page = PAGES.get(echange.getRequestURI().toString());
				echange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				// URLs absent from PAGES, such as film.mp4, the images and guide.pdf, get 404; -1
				// means the response has no body.
				if (page == null)
				{
					echange.sendResponseHeaders(404, -1);
				}
				else
				{
					byte[] octets = page.getBytes(StandardCharsets.UTF_8);
					echange.sendResponseHeaders(200, octets.length);
					try (OutputStream sortie = echange.getResponseBody())
					{
						sortie.write(octets);
					}
				}
				echange.close();
			});
			serveur.start();
		}
		return serveur.getAddress().getPort();
	}
}
