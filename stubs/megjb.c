/* Stand-in for the carrier billing SDK's native library libmegjb, which CmgameApplication loads at
 * start. Billing is not rebuilt: the library only has to load. */
int megjb_loaded = 1;
