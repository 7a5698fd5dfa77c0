/*
 * Holds one device contact as five immutable public fields. equals and hashCode use all five
 * fields, so two instances with the same id but a different name, number, hash or photo are not
 * equal. toString prints every field, including the plain phone number.
 */
package app.friends;

import android.net.Uri;

import java.util.Objects;


public final class Contact {
    public final String contactId;

    public final String name;

    public final String phoneNumber;

    public final String hashedPhoneNumber;

    public final Uri photoUri;

    public Contact(String contactId, String name, String phoneNumber, String hashedPhoneNumber, Uri photoUri) {
        this.contactId = contactId;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.hashedPhoneNumber = hashedPhoneNumber;
        this.photoUri = photoUri;
    }

    /**
     * Every field is compared with Objects.equals, so null fields are allowed here and two nulls
     * count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Contact)) {
            return false;
        }
        Contact other = (Contact) obj;
        if (!Objects.equals(this.contactId, other.contactId)) {
            return false;
        }
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.phoneNumber, other.phoneNumber)) {
            return false;
        }
        if (!Objects.equals(this.hashedPhoneNumber, other.hashedPhoneNumber)) {
            return false;
        }
        if (!Objects.equals(this.photoUri, other.photoUri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only photoUri may be null here. The other four fields are dereferenced directly, so a
        // null in any of them throws NullPointerException. The result is
        // ((((contactId*31+name)*31+phone)*31+hashed)*31)+photoHash, where a null photoUri adds 0.
        int result = this.contactId.hashCode();
        return (this.photoUri == null ? 0 : this.photoUri.hashCode()) + (((result * 31 + this.name.hashCode()) * 31 + this.phoneNumber.hashCode()) * 31 + this.hashedPhoneNumber.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Contact(contactId=" + this.contactId + ", name=" + this.name + ", phoneNumber=" + this.phoneNumber + ", hashed=" + this.hashedPhoneNumber + ", photoUri=" + this.photoUri + ")";
    }
}
