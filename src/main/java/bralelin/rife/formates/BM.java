/*
 * A fixed lookup table: one public static array holds 49 BMformats records. Each record is built
 * from a short lowercase label and two five-element arrays of doubles. The array is filled once
 * during class initialisation, before first use. After that, other code only reads records from
 * it. Nothing here computes, sorts or checks the data. Labels run in ascending alphabetical order
 * from "a" to "ya" and none repeats, so a search by label finds at most one record.
 */
package bralelin.rife.formates;

import bralelin.rife.model.BMformats;

/**
 * Has no methods and no instance state; it only serves as a home for the table, so callers read
 * BM.bmforms without ever creating a BM object. Because the field is public and not final, any
 * code may replace the whole array or overwrite single entries. Every reader sees such a change,
 * since there is exactly one shared copy for the process.
 */
public class BM {

    /**
     * Each constructor call takes the label first, then the first array, then the second. In all
     * 49 rows the second array is strictly decreasing: "a" gives 32761, 8634, 4412, 2014, 940, and
     * "tha" gives 609 then 608. The largest value in any second array is 32765. The first array is
     * not kept in size order: "am" lists 1304.9 before 897.7, and "nanas" starts 1446.7 then
     * 569.4, so position cannot be read as rank by value. Whole-number entries such as 3998 or
     * 2260 are int literals widened to double. The trailing comma after the last record is legal
     * Java and adds no empty element.
     */
    public static  BMformats[] bmforms = {new BMformats("a",new double[]{605.6, 1242.2, 2402.4, 3409.7, 6912.2}, new double[]{32761, 8634, 4412, 2014, 940}),
            new BMformats("aa",new double[]{624.6, 1220.3, 2328.2, 3386.9, 6950.0}, new double[]{32763, 11586, 4580, 1701, 1212}),
            new BMformats("ah",new double[]{711.1, 1331.0, 2323.7, 3332.9, 4219.7}, new double[]{11821, 5062, 1073, 521, 391}),
            new BMformats("aha",new double[]{641.1, 1374.1, 2353.5, 3961.3, 3834.2}, new double[]{13932, 4520, 1606, 1361, 786}),
            new BMformats("ai",new double[]{651.5, 1482.3, 2398.1, 3233.2, 3887.9}, new double[]{16904, 6661, 3713, 2220, 2178}),
            new BMformats("am",new double[]{236.4, 1304.9, 897.7, 3682.0, 2434.4}, new double[]{32537, 13667, 8426, 1655, 1650}),
            new BMformats("au",new double[]{137.1, 679.4, 1201.3, 2365.7, 3424.1}, new double[]{30224, 17948, 10481, 2308, 1768}),
            new BMformats("ba",new double[]{539.8, 1187.1, 2353.4, 3053.0, 6488.0}, new double[]{29056, 6472, 2452, 897, 279}),
            new BMformats("bha",new double[]{476.6, 2254.7, 1204.8, 2376.4, 3559.0}, new double[]{5474, 4568, 3026, 2930, 996}),
            new BMformats("ca",new double[]{575.6, 1525.5, 2385.5, 3368.0, 3585.3}, new double[]{26497, 5968, 2718, 2555, 1715}),
            new BMformats("cha",new double[]{549.0, 1425.1, 3416.5, 2295.8, 3860.8}, new double[]{3281, 745, 384, 381, 169}),
            new BMformats("da",new double[]{605.7, 1510.4, 2468.2, 3285.6, 3584.6}, new double[]{32718, 5235, 5004, 1559, 1343}),
            new BMformats("dacer",new double[]{583.2, 1414.1, 2353.4, 3741.2, 3444.1}, new double[]{32715, 5161, 2755, 2187, 1240}),
            new BMformats("dha",new double[]{574.7, 1724.6, 2518.8, 3646.0, 4499.2}, new double[]{1922, 773, 461, 246, 179}),
            new BMformats("dhacer",new double[]{659.5, 1427.2, 1970.8, 2351.0, 3552.0}, new double[]{10678, 3015, 2172, 2151, 1243}),
            new BMformats("e",new double[]{382.1, 2318.5, 3884.7, 2874.4, 5338.9}, new double[]{26284, 2476, 2048, 2035, 1169}),
            new BMformats("ga",new double[]{555.6, 1304.9, 2422.8, 3886.5, 6941.5}, new double[]{32680, 6769, 2548, 1764, 1411}),
            new BMformats("gha",new double[]{617.6, 1555.7, 2423.7, 3432.9, 6623.5}, new double[]{5841, 2137, 895, 557, 551}),
            new BMformats("ha",new double[]{527.2, 1200.7, 2048.4, 4925.3, 3390.6}, new double[]{6494, 4884, 714, 440, 397}),
            new BMformats("i",new double[]{280.3, 3047.2, 3711.4, 2251.4, 4704.4}, new double[]{28605, 2006, 1939, 1291, 1206}),
            new BMformats("ii",new double[]{299.6, 3089.9, 3351.6, 4887.7, 3918.5}, new double[]{29734, 2996, 2379, 1811, 1639}),
            new BMformats("ja",new double[]{550.0, 1559.8, 2551.1, 3583.4, 3898.0}, new double[]{26466, 4491, 2547, 2128, 830}),
            new BMformats("jha",new double[]{638.2, 1804.0, 2560.5, 3574.8, 5344.5}, new double[]{2106, 725, 655, 397, 200}),
            new BMformats("ka",new double[]{545.5, 1300.9, 2124.0, 3302.0, 4053.7}, new double[]{32725, 13863, 4393, 1614, 1358}),
            new BMformats("kha",new double[]{604.5, 1343.8, 2213.1, 3334.2, 6484.3}, new double[]{4513, 1580, 526, 234, 155}),
            new BMformats("la",new double[]{580.7, 1568.5, 2446.9, 3356.1, 3874.1}, new double[]{24886, 5561, 4703, 2205, 1374}),
            new BMformats("lri",new double[]{343.7, 1679.0, 3052.3, 2328.1, 3796.5}, new double[]{20602, 4215, 2778, 2231, 1796}),
            new BMformats("ma",new double[]{550.2, 1232.3, 3255.6, 2467.5, 3998}, new double[]{18464, 13273, 1569, 1037, 532}),
            new BMformats("na",new double[]{503.8, 1649.4, 2566.6, 3420.5, 4224}, new double[]{13857, 11038, 2129, 1552, 723}),
            new BMformats("nacer",new double[]{535.1, 1475.2, 2359.2, 3572.2, 5229.7}, new double[]{17079, 11810, 1947, 1163, 1030}),
            new BMformats("nanas",new double[]{1446.7, 569.4, 2260, 3571.2, 6276.5}, new double[]{29238, 21828, 6495, 3787, 1293}),
            new BMformats("nia",new double[]{478.6, 1595.4, 3437.2, 2387.6, 3575.6}, new double[]{19441, 9078, 7679, 6498, 3883}),
            new BMformats("o",new double[]{414.1, 875.6, 3524.6, 2579.0, 3914.10}, new double[]{25798, 7096, 899, 507, 475}),
            new BMformats("pa",new double[]{599.9, 1132.3, 2167.5, 2752.8, 3679.0}, new double[]{31333, 13955, 3349, 936, 275}),
            new BMformats("pha",new double[]{664.6, 1213.6, 2299.1, 3271.3, 3761.0}, new double[]{8935, 4264, 1950, 1214, 548}),
            new BMformats("ra",new double[]{569.5, 1556.8, 3595.3, 2449.9, 3935.3}, new double[]{21240, 3401, 2447, 1763, 805}),
            new BMformats("ri",new double[]{300.8, 2544.2, 1692.8, 3033.9, 6060.4}, new double[]{29169, 6208, 5655, 4868, 3301}),
            new BMformats("rii",new double[]{299.3, 2884.1, 2354.8, 3554.3, 1985.3}, new double[]{24756, 3728, 3191, 2277, 1631}),
            new BMformats("sa",new double[]{585.8, 1254.8, 6598.3, 5630.4, 6089.7}, new double[]{12955, 2784, 1914, 1833, 1420}),
            new BMformats("sha",new double[]{551.2, 3314.4, 1429.5, 2545.4, 3777}, new double[]{17075, 5933, 4216, 3543, 2905}),
            new BMformats("shacer",new double[]{557.4, 3176.0, 1695.5, 3770.9, 6545.1}, new double[]{12871, 8129, 5090, 4694, 3492}),
            new BMformats("ta",new double[]{636.4, 1385.3, 2223.3, 3229.5, 4047.1}, new double[]{32765, 9887, 7906, 2662, 1372}),
            new BMformats("tacer",new double[]{621.3, 1353.2, 2186.8, 3729.1, 3158.9}, new double[]{26463, 7067, 2485, 833, 653}),
            new BMformats("tha",new double[]{638.1, 1021.7, 2267.5, 2040.4, 3723.1}, new double[]{2008, 1239, 609, 608, 512}),
            new BMformats("thacer",new double[]{668.9, 1452.6, 2297.8, 3875.7, 3276.5}, new double[]{1396, 605, 373, 139, 94}),
            new BMformats("u",new double[]{342.2, 633.8, 6537.3, 3336.0, 2446.6}, new double[]{28488, 4808, 186, 84, 82}),
            new BMformats("uu",new double[]{316.4, 674.0, 6895.4, 6554.7, 5331.7}, new double[]{32758, 8081, 306, 170, 134}),
            new BMformats("va",new double[]{561.9, 1225.7, 2222.8, 4794.5, 3370.9}, new double[]{21189, 5672, 1262, 438, 356}),
            new BMformats("ya",new double[]{529.9, 2475.7, 1747.2, 3688.6, 3326.4}, new double[]{15715, 5583, 3967, 3418, 2658}),

    };

}
