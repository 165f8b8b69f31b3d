package util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;

/**
 * Liste des mots vides, lue dans un fichier (un mot en minuscules par ligne). Un fichier
 * illisible laisse la liste vide.
 */
public class Stopper
{
	private HashSet<String> motsVides = new HashSet<String>();

	public Stopper(String fichier)
	{
		try
		{
			for (String ligne : Files.readAllLines(Paths.get(fichier), StandardCharsets.UTF_8))
			{
				if (!ligne.trim().equals(""))
					motsVides.add(ligne.trim());
			}
		}
		catch (IOException | RuntimeException e)
		{
			System.out.println("Liste des mots vides non lue : " + fichier);
		}
	}

	public boolean isStopWord(String mot)
	{
		return motsVides.contains(mot);
	}
}
