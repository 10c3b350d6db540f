/*
 * Holds one popup entry's label and whether it is the chosen entry.
 */
package iot.everlong.tws.view

class ContactsFilterBean(var itemContent:String = "", var isSelected:Boolean = false) {
}
