/*
 * Holds an ordered array of CertificateSet items and converts it to and from an ASN.1 sequence.
 * The constructors and getInstance fill items from a parsed Sequence, and toASN1Object writes them
 * back in the same order. equals and hashCode compare by content, with hashCode caching its
 * result. Within this class, converter is read only by toString.
 */
package crypto.asn1;

import asn1.Choice;
import asn1.DefiniteLengthSequence;
import asn1.Encodable;
import asn1.EncodableObject;
import asn1.EncodableSet;
import asn1.Primitive;
import asn1.Sequence;

import styles.NameStyle;
import styles.StandardStyle;

import java.util.Enumeration;
import java.util.Vector;

public final class ExtensionList extends EncodableObject implements Choice {
    public static final StandardStyle defaultSyntax = StandardStyle.INSTANCE;
    public com.facebook.appevents.cloudbridge.c_2 converter;
    public int cachedHash;
    public boolean hashCalculated;
    public CertificateSet[] items;

    public ExtensionList() {
    }

    /**
     * An existing ExtensionList is not reparsed: the copy shares the same items array and only
     * takes the given converter. A null object gives null, and anything else is parsed as a
     * Sequence.
     */
    public static ExtensionList getInstance(NameStyle converter, Encodable object) {
        if (object instanceof ExtensionList) {
            ExtensionList source = (ExtensionList) object;
            ExtensionList copy = new ExtensionList();
            copy.items = source.items;
            copy.converter = converter;
            return copy;
        }
        if (object != null) {
            return new ExtensionList(converter, Sequence.getInstance(object));
        }
        return null;
    }

    public ExtensionList(Sequence seq) {
        this(defaultSyntax, seq);
    }

    /**
     * Fills one slot per sequence element, in order. A CertificateSet element is stored as is, and
     * a null element leaves its slot null. Any other element is wrapped in a new CertificateSet
     * around EncodableSet.getInstance of it. A three-element sequence thus gives a three-slot
     * array.
     */
    public ExtensionList(com.facebook.appevents.cloudbridge.c_2 converter, Sequence seq) {
        this.converter = converter;
        this.items = new CertificateSet[seq.size()];
        int i = 0;
        Enumeration e = seq.getObjects();
        while (e.hasMoreElements()) {
            CertificateSet targetValue;
            EncodableSet sequence;
            CertificateSet[] certificateSetArr = this.items;
            int i2 = i + 1;
            Object nextElement = e.nextElement();
            if (nextElement instanceof CertificateSet) {
                targetValue = (CertificateSet) nextElement;
            } else {
                targetValue = null;
                if (nextElement != null) {
                    sequence = EncodableSet.getInstance(nextElement);
                    targetValue = new CertificateSet();
                    targetValue.sequence = sequence;
                }
            }
            certificateSetArr[i] = targetValue;
            i = i2;
        }
    }

    @Override
    public final Primitive toASN1Object() {
        // Items are added in array order, so a list parsed by the constructor encodes back in its
        // original order.
        DefiniteLengthSequence altBici = new DefiniteLengthSequence(false);
        altBici.elements = new Vector<>();
        int i = 0;
        while (true) {
            CertificateSet[] certificateSetArr = this.items;
            if (i == certificateSetArr.length) {
                altBici.bodyLength = -1;
                return altBici;
            }
            altBici.elements.addElement(certificateSetArr[i]);
            i++;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExtensionList)) {
            if (!(o instanceof Sequence)) {
                return false;
            }
        }
        // A direct encoding match returns true first. Failing that, the other side is rebuilt as
        // an ExtensionList from its encoding and handed with this one to the static e call. Any
        // exception while rebuilding or comparing counts as not equal.
        Primitive theirs = ((Encodable) o).toASN1Object();
        Primitive mine = toASN1Object();
        if (mine.equals(theirs)) {
            return true;
        }
        try {
            Sequence theirData = Sequence.getInstance(((Encodable) o).toASN1Object());
            ExtensionList theirs2 = new ExtensionList(theirData);
            return com.facebook.appevents.cloudbridge.c_2.e(this, theirs2);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is computed once; items changed after the first call are not reflected, since
        // cachedHash is returned as is.
        if (this.hashCalculated) {
            return this.cachedHash;
        }
        this.hashCalculated = true;
        CertificateSet[] certificateSetArr = this.items;
        CertificateSet[] copy = new CertificateSet[certificateSetArr.length];
        System.arraycopy(certificateSetArr, 0, copy, 0, certificateSetArr.length);
        int hashCode = 0;
        int i = 0;
        // Each entry adds its algorithm identifier hash XORed with the hash of its transformed
        // parameters, and all of these are XORed together. Order therefore does not change the
        // result. Example: one item with one entry, identifier hash 5 and parameter hash 3, gives
        // 0 ^ (5 ^ 3) = 6.
        while (i != copy.length) {
            if (copy[i].hasMultiple()) {
                KeyAlgorithmInfo[] parameters = copy[i].getAll();
                for (int j = 0; j != parameters.length; j++) {
                    hashCode ^= parameters[j].algorithm.identifier.hashCode() ^ com.google.firebase.b_2.j(com.google.firebase.b_2.J(parameters[j].parameters)).hashCode();
                }
            } else {
                hashCode ^= copy[i].getFirst().algorithm.identifier.hashCode() ^ com.google.firebase.b_2.j(com.google.firebase.b_2.J(copy[i].getFirst().parameters)).hashCode();
            }
            i++;
        }
        this.cachedHash = hashCode;
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return this.converter.O(this);
    }
}
