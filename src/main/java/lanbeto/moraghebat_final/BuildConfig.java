package lanbeto.moraghebat_final;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
