package unnamed

/** The door card of an access-control device in the card list. */
class EntranceItem(val device: DeviceInfo2)
