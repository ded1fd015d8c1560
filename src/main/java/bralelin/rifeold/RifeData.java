package bralelin.rifeold;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The frequency programs of the asset programs.txt, one a line: a name, a semicolon and its
 * frequencies ("10-12,20": ranges and single frequencies, comma separated).
 */
public class RifeData {

    public static final String ASSET = "programs.txt";

    private Context context;
    private List<Program> programs = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replaces the programs held with those of the asset; lines without a semicolon are skipped.
     */
    public void loadDataFromAssest() {
        List<Program> loaded = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int split = line.indexOf(';');
                if (split > 0) {
                    loaded.add(new Program(line.substring(0, split).trim(), line.substring(split + 1).trim()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        programs = loaded;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public static class Program {
        public final String name;
        public final String frequency;

        Program(String name, String frequency) {
            this.name = name;
            this.frequency = frequency;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
