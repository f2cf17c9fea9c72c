/*
 * Keeps a YAML file of sayings under the key claimslist and hands that list to the listener layer.
 * The file is read once, when the class is first initialised through its static fields.
 * loadDefauls then registers the built-in sayings as defaults, writes the file, and publishes the
 * resulting list to Listeners.sprüche. Callers must run loadDefauls before relying on that field,
 * and a list already stored in the file takes precedence over the built-in one.
 */
package de.pelrania.skywars.config;

import de.pelrania.skywars.listener.Listeners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Claims {

	/**
	 * The relative path is resolved against the server process's working directory, not against a
	 * plugin data folder.
	 */
	public static File file = new File("plugins/Skywars", "claims.yml");
	/**
	 * Loaded during class initialisation. If the file is absent or unreadable, loadConfiguration
	 * yields an empty configuration, so the defaults registered below supply the list.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void loadDefauls() {
		// With copyDefaults on, saving writes each default whose path is not already set in the
		// file. A first run therefore creates claimslist, while a list already edited in the file
		// is left as it is.
		cfg.options().copyDefaults(true);
		
		// The built-in sayings, kept in insertion order; they serve only as the fallback value for
		// claimslist.
		List<String> sprüche = new ArrayList<String>();
		sprüche.add("Ein großer Mensch ist, wer sein Kinderherz nicht verliert.");
		sprüche.add("Bevor Du dich daran machst, die Welt zu verändern, gehe dreimal durch Dein eigenes Haus.");
		sprüche.add("Glück kann man nicht kaufen – aber herbeidenken.");
		sprüche.add("Lächeln ist die charmanteste Art dem Gegner die Zähne zu zeigen.");
		sprüche.add("Lass’ niemals etwas über Deine Lippen kommen oder Deine Hände tun, was Dein Herz nicht erträgt.");
		sprüche.add("Ein Tag ohne Lächeln st ein verlorener Tag.");
		sprüche.add("Auch wenn es nicht wahr ist, dann ist es gut erfunden.");
		sprüche.add("Je mehr Bekannte man hat, um so weniger kennt man die Leute.");
		sprüche.add("Einfachheit ist das Resultat von Reife.");
		sprüche.add("Die Augen sind der Spiegel der Seele.");
		sprüche.add("Fürchte Dich nicht, langsam zu gehen, aber fürchte Dich davor, stehen zu bleiben.");
		sprüche.add("Liebe ist ein anderer Name für Verstehen.");
		sprüche.add("Sei Dein bester Freund.");
		sprüche.add("Glück ist wie ein Vogel, wer es nicht ergreift, dem fliegt es davon.");
		sprüche.add("Dem anderen sein Anderssein zu vergeben, ist der Anfang von Weisheit.");
		sprüche.add("Wer viele Schätze anhäuft, hat viel zu verlieren.");
		sprüche.add("Wahre Worte sind oft nicht angenehm, angenehme Worte sind oft nicht wahr.");
		sprüche.add("Verantwortlich ist man nicht nur für das, was man tut, sondern auch für das, was man nicht tut.");
		sprüche.add("Wenn Du die Absicht hast, Dich zu ändern, tu es jeden Tag.");
		sprüche.add("Keine Schuld ist dringender als die, Danke zu sagen.");
		sprüche.add("Ein Wort, das von Herzen kommt, macht dich drei Winter warm.");
		sprüche.add("Je länger der Mensch Kind bleibt, desto älter wird er.");
		sprüche.add("Es gibt erfülltes Leben trotz vieler unerfüllter Wünsche. (Dietrich Bonhoeffer)");
		sprüche.add("Verschüttetes Wasser kehrt nicht in die Schüssel zurück.");
		sprüche.add("Nur mit den Augen der Anderen kann man seine Fehler gut sehen.");
		sprüche.add("Die sicherste Tür ist die, die man offen lassen kann.");
		sprüche.add("Ob Du eilst oder langsam gehst, der Weg bleibt der gleiche.");
		sprüche.add("Lass’ niemals etwas über Deine Lippen kommen oder Deine Hände tun, was Dein Herz nicht erträgt.");
		sprüche.add("Das Glück läuft niemandem nach, man muss es aufsuchen.");
		sprüche.add("Entfernung ist nichts. Sich nah zu sein, ist eine Sache des Herzens.");
		sprüche.add("Dankbarkeit ist das Gedächtnis des Herzens.");
		sprüche.add("Wer langsam geht, kommt auch zum Ziel.");
		sprüche.add("Jedes Hindernis hat auch sein Gutes.");
		sprüche.add("Hoffnung ist wie der Zucker im Tee: Auch wenn sie klein ist , versüsst sie alles.");
		sprüche.add("Suche nicht nach einer Lösung, wann andere Sie schon gefunden haben.");
		sprüche.add("Achte auf Deine Gedanken, sie sind der Anfang Deiner Taten.");
		sprüche.add("Trübsinn kann nicht den erreichen, der stetig nach Möglichkeiten sucht, zu lächeln.");
		sprüche.add("Wer den Kern essen will, muss die Nuss knacken.");
		sprüche.add("Zu fallen ist nicht schlimm. Liegenbleiben, das ist schlimm.");
		sprüche.add("Es ist besser eine Kerze zu entzünden, als auf die Dunkelheit zu schimpfen.");
		sprüche.add("Das Herz hat seine Gründe, die der Verstand nicht kennt.");
		sprüche.add("In den Flüssen suche das Licht des Wassers.");
		sprüche.add("Wer den Himmel im Wasser sieht, sieht die Fische auf den Bäumen.");
		sprüche.add("Ob eine Sache gelingt, erfährst Du, wenn Du’s ausprobierst.");
		sprüche.add("Wer nur an Sonnentagen wandert, kommt nie ans Ziel.");
		sprüche.add("Deine ausgefallenen Ideen, werden zu spannenden Abenteuern führen.");
		sprüche.add("Wege entstehen, in dem man sie geht.");
		sprüche.add("Du wirst Wege beschreiten, die neue Energien für dich freisetzen.");
		sprüche.add("Wer nicht auf den hohen Berg steigt, kennt die Ebene nicht.");
		sprüche.add("Das Glück tritt gern in ein Haus, wo gute Laune herrscht.");
		sprüche.add("Folge der Arbeit, aber lasse Dich nicht verfolgen.");
		sprüche.add("Gib jedem Tag die Chance, der schönste deines Lebens zu werden. (Mark Twain)");
		sprüche.add("Es gibt nur zwei Tage in deinem Leben an denen du nichts ändern kannst. Der eine ist gestern und der andere ist morgen. (Dalai Lama)");
		sprüche.add("Eine Freude vertreibt hundert Sorgen.");
		sprüche.add("Was wäre das Leben, hätten wir nicht den Mut, etwas zu riskieren? (Vincent van Gogh)");
		sprüche.add("Jetzt ist eine Gute Zeit, etwas neues zu beginnen.");
		sprüche.add("Nur wer selbst brennt, kann in anderen ein Feuer entfachen.");
		// Registers the list as a default only; unlike set, it does not overwrite a claimslist
		// already present in the file.
		cfg.addDefault("claimslist", sprüche);
		
		// On a first run, saving creates the file with the defaults. If saving fails, the stack
		// trace is printed and execution continues, so the in-memory list is still published
		// below.
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Returns the stored list when the file has one, otherwise the default list. cfg is loaded
		// only once, so calling this method again after the file changes on disk republishes the
		// old contents rather than rereading them.
		Listeners.sprüche = cfg.getStringList("claimslist");
	}
	
}
