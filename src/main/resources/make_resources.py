#!/usr/bin/env python3
"""Writes the resources the client loads: blank placeholder PNGs packed in the
resource banks (res.ee, icon, lucky), the avatar tables (ava/item, ava/kit),
the tile maps (map/*), bkg.png, agent.txt and provider.txt.
Run from this folder: python3 make_resources.py"""
import os, struct, zlib

T = 0  # fully transparent


def png(w, h, rgba=T):
    """One-colour RGBA PNG of w x h (rgba as 0xRRGGBBAA)."""
    def chunk(kind, data):
        return (struct.pack('>I', len(data)) + kind + data
                + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff))
    raw = (b'\0' + struct.pack('>I', rgba) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def xor(data):
    """XOR with the bank key, the key position starting at 0 for each call."""
    key = b'KEY'
    return bytes(b ^ key[i % 3] for i, b in enumerate(data))


def bank(path, images):
    """u8 count; count x (s8 name length, XORed name, u16 size); then one XORed data block."""
    head, block = bytes([len(images)]), b''
    for name, size in images.items():
        data = png(*size)
        head += struct.pack('>b', len(name) + 4) + xor((name + '.png').encode()) + struct.pack('>H', len(data))
        block += data
    write(path, head + xor(block))


def write(path, data):
    if os.path.dirname(path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


PANEL = 0xE9F2F4FF  # the fill colour ChatScreen2.drawPanel draws between top and bottom
BAR = 0x1F4E79FF
bank('res.ee', {
    'imgtotal': (300, 360), 'ball': (125, 46), 'pet': (84, 71),
    'icon_game': (32, 32 * 18), 'bg': (320, 169, 0x3A6EA5FF), 'logo': (128, 64),
    'bar1': (320, 24, BAR), 'bar2': (320, 21, BAR), 'flag': (120, 20), 'focus': (60, 60),
    'box': (48, 48 * 7), 'popup_top': (161, 20, PANEL), 'popup_mid': (161, 20, PANEL),
    'popup_bot': (161, 20, PANEL), 'busy': (16, 16 * 8), 'fcard': (180, 79 * 2),
    'button': (55, 22 * 2, 0x9DB8D9FF), 'bot_big': (234, 20, PANEL), 'bot_sm': (174, 20, PANEL),
    'top_big': (234, 20, PANEL), 'top_sm': (174, 20, PANEL), 'bong': (14, 6),
    'tile0': (24, 24 * 31, 0x7FA36BFF), 'button1': (120, 40 * 2, 0x9DB8D9FF), 'hand': (12, 12 * 3),
    'Big0': (320, 240), 'boxSmall': (32, 32 * 2), 'shop': (72, 72), 'atm': (24, 48),
    'mini_game': (48, 48), 'cafe': (72, 72), 'bg1_d': (96, 82), 'circle': (16, 16),
    'f1': (16, 16), 'box2': (16, 16), 'box_ans': (180, 30 * 2), 'ball1': (22, 22),
    'wrong': (16, 16), 'vs': (48, 24), 'pic': (30, 30 * 4), 'smallbox': (32, 32 * 3),
    'gold': (12, 12 * 2), 'lang': (34, 34 * 3), 'gocnho': (11, 12 * 2), 'gocto': (27, 27 * 2),
    'gocto2': (27, 27 * 2), 'splash': (240, 320), 'af0': (240, 320), 'class': (240, 320),
    'small_class': (180, 196), 'class2': (240, 320), 'table': (48, 32)})
icons = {'emoticon': (18, 18 * 25)}
icons.update((str(i), (30, 30)) for i in range(1, 19))
bank('icon', icons)
bank('lucky', {'c': (12, 12), 'sq': (64, 62), 'q': (24, 24), 'st': (11, 11 * 5), 'cb': (30, 30)})
write('bkg.png', png(240, 320))
write('agent.txt', b'')
write('provider.txt', b'0')

# Avatar parts: 60 regions of 32x40 in a 10 x 6 grid of Big0, anchored so a part stands
# centred on the character's feet. Kit k uses regions 2k and 2k+1 (two walking frames).
item = b'\0' + struct.pack('>i', 60)
for i in range(60):
    item += struct.pack('>ihhhhbhhb', i, i % 10 * 32, i // 10 * 40, 32, 40, 0, 0, 0, 0)
write('ava/item', item)
# Slot of each kit: 1 back, 2 body, 3 bottom, 4 top, 5 face, 6 hair, 7 hat (the fixed
# outfits in GenderScreen and MapScreen get one kit per slot).
SLOTS = [2, 6, 6, 6, 6, 4, 3, 4, 3, 4, 3, 4, 3, 4, 3, 1, 4, 3, 4, 3, 4, 3, 7, 7, 7, 5, 5, 5, 6, 6]
kit = struct.pack('>i', len(SLOTS))
for k, slot in enumerate(SLOTS):
    kit += struct.pack('>bbhh', slot, 2, 2 * k, 2 * k + 1)
write('ava/kit', kit)

# Tile maps, one tile id a byte, row-major. Ids: 1 wall, 2 floor, 18 sign to map0 (type 3),
# 19 shop door (4), 20 cafe door (5), 22 h2h (7), 23 type 8, 26 type 9, 27 inventory (10),
# 28 type 11, 29 lucky-angel (12).
def tilemap(w, h, floor_rows, spots):
    rows = [[2 if y in floor_rows else 1] * w for y in range(h)]
    for (x, y), tile in spots.items():
        rows[y][x] = tile
    return bytes(sum(rows, []))


write('map/map0', tilemap(30, 8, range(3, 8), {(3, 2): 19, (7, 2): 20, (11, 2): 22, (14, 2): 23,
                                                (17, 2): 26, (20, 2): 28, (25, 2): 29}))
write('map/map_shop1', tilemap(6, 8, range(2, 7), {(2, 1): 27, (3, 7): 18}))
write('map/map_cafe', tilemap(16, 10, range(1, 9), {(7, 9): 18}))
