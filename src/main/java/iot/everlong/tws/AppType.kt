/*
 * Enumerates the app variants, each pairing an integer value with a name string; five entries
 * share value 3, so the value alone does not single one out.
 */
package iot.everlong.tws

/**
 * @Name: AppType
 * @Description: 应用类型
 */
enum class AppType(val value: Int, val appName: String) {
    MAIN(1, "caishen"),
    BEE_HOOL(2, "beehool"),
    BLUE_SKY(3, "bluesky"),
    IDB(3, "ibd"),
    LUO(3, "luo"),
    EAGLE(3, "eagle"),
    OUTLINE(3, "outline");
}
