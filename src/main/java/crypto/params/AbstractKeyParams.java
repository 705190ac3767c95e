/*
 * Empty abstract base that marks its subclasses as cipher parameters.
 */
package crypto.params;

public abstract class AbstractKeyParams
        implements org.spongycastle.crypto.CipherParameters
{
}
