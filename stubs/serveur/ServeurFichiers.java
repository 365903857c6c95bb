package serveur;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's server, which can't be had here: serves the files of a folder (the sample
 * backend, stubs/backend) over HTTP on this machine, with 404 for a file it doesn't hold.
 */
public class ServeurFichiers {

    public static HttpServer demarrer(int port, Path dossier) throws IOException {
        HttpServer serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serveur.createContext("/", echange -> {
            Path fichier = dossier.resolve(echange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(fichier)) {
                byte[] contenu = Files.readAllBytes(fichier);
                echange.sendResponseHeaders(200, contenu.length);
                try (OutputStream corps = echange.getResponseBody()) {
                    corps.write(contenu);
                }
            } else {
                echange.sendResponseHeaders(404, -1);
            }
            echange.close();
        });
        serveur.start();
        return serveur;
    }
}
