/*
 * Maps any frequency to the nearest of six fixed notes by first shifting it by octaves into the
 * span of the table.
 */
package bralelin.rifeold;

public class Solfeggio {
    static double[] SolfeggioNotes = {396.0, 417.0, 528.0, 639.0, 741.0, 852.0};

    public static double noteFit(double hz) {
        double gfrq;
        if (hz == 0)
            return SolfeggioNotes[0];
        // Doubling or halving moves by whole octaves: 100 becomes 400, nearest 396; 2000 becomes
        // 500, nearest 528. Ties keep the lower note because the comparison is strict.
        if (hz < SolfeggioNotes[0])
            for (gfrq = hz; gfrq < SolfeggioNotes[0]; gfrq *= 2.0) ;
        else
            for (gfrq = hz; gfrq > SolfeggioNotes[5]; gfrq /= 2.0) ;
        int i = 0;
        int iclose = 0;
        double mindif = Double.MAX_VALUE;
        while (i < SolfeggioNotes.length) {
            double dif = Math.abs(SolfeggioNotes[i] - gfrq);
            if (dif < mindif) {
                iclose = i;
                mindif = dif;
            }
            i++;
        }
        return SolfeggioNotes[iclose];

    }
}
