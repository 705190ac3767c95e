/*
 * Abstract base for asymmetric key parameters; its constructor always passes false as the
 * private-key flag.
 */
package crypto.params;

public abstract class AbstractPublicParams
        extends org.spongycastle.crypto.params.AsymmetricKeyParameter {
    protected AbstractPublicParams() {
        super(false);
    }
}
