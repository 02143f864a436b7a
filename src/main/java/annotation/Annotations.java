/*
 * Groups fifteen memberless marker annotations as nested types. With no @Retention they keep the
 * default class retention, so runtime reflection cannot see them, and with no @Target any
 * declaration may carry them.
 */
package annotation;

public class Annotations {

    public @interface KiloMarker{}

    public @interface LimaMarker{}

    public @interface NovemberMarker{}
    public @interface MikeMarker{}

    public @interface FoxtrotMarker{}

    public @interface OscarMarker{}

    public @interface IndiaMarker{}

    public @interface BravoMarker{}

    public @interface JuliettMarker{}

    public @interface CharlieMarker{}

    public @interface AlphaMarker{}

    public @interface HotelMarker{}

    public @interface DeltaMarker{}

    public @interface EchoMarker{}

    public @interface GolfMarker{}

}
