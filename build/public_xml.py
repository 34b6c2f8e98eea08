#!/usr/bin/env python3
"""Build tool: writes values/public.xml pinning every resource that exists (aapt's R.txt) to the id
that the com.app.resources classes give it. usage: public_xml.py ids.txt R.txt out.xml"""
import sys
ids_file, rtxt, out = sys.argv[1:4]
exists = set()
for line in open(rtxt):
    kind, rtype, name = line.split()[:3]
    if rtype != 'styleable':
        exists.add((rtype, name))
seen, rows = set(), []
for line in open(ids_file):
    rtype, name, value = line.split()
    if (rtype, name) in exists and (rtype, name) not in seen:
        seen.add((rtype, name))
        rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, int(value)))
        if rtype == 'id':  # ids that only library layouts create (@+id) count as defined only here
            rows.append('    <item type="id" name="%s"/>' % name)
open(out, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(rows) + '\n</resources>\n')
